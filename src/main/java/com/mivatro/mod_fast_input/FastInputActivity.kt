/*
 * Runs a four-page order-entry wizard. A ViewPager holds one fragment per step. Next, or Close on
 * the last page, reads that step's data from its fragment, stores it in the view model, validates
 * it and calls putQuickReport with status 30, 40, 60 or 70. The pager does not move on the click
 * itself; it moves only when the view model posts on "fast_input_report". After steps one to three
 * that handler calls saveLastCache, and after step four it calls clearLastCache and finishes. On
 * start, an "orderId" extra loads that order. Without one, the screen offers to resume a cached
 * order. Other subscribers send estate, OCR and order data back to the matching step fragments.
 */
package com.mivatro.mod_fast_input

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.customview.dialog.mod_fast_input.FailOderTipDialog
import com.mivatro.lib_common.customview.dialog.mod_fast_input.OldOderTipDialog
import com.mivatro.lib_common.customview.dialog.mod_home.EstatePickerDialog
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_fast_input.adapter.SectionsPagerAdapter
import com.mivatro.mod_fast_input.bean.FastInputBean
import com.mivatro.mod_fast_input.ui.StepFourFragment
import com.mivatro.mod_fast_input.ui.StepOneFragment
import com.mivatro.mod_fast_input.ui.StepThreeFragment
import com.mivatro.mod_fast_input.ui.StepTwoFragment
import com.mivatro.mod_fast_input.viewmodel.FastInputViewModel
import kotlinx.android.synthetic.main.activity_fast_input.*

/*
 *快速录单
 */
@Route( path = "/mod_fast_input/FastInputActivity")
class FastInputActivity : BaseMvvmActivity<FastInputViewModel>(), View.OnClickListener {
    // Assigned in onCreate; onSingleClick and every observer read currentItem from it, so they
    // need onCreate to have run first.
    lateinit var viewPager: ViewPager
    // List order is page order; dataObserver refills these instances by fixed index 0 to 3, while
    // onSingleClick and the OCR observers look pages up by index in
    // supportFragmentManager.fragments instead.
    val fragments: List<BaseFragment> = listOf(StepOneFragment.newInstance(), StepTwoFragment.newInstance(), StepThreeFragment.newInstance(),
            StepFourFragment.newInstance())
    // Rebuilt each time "teamSelectEstate" fires; "teamSearchEstate" results reach it only while
    // it is showing.
    var selectEstateDialog:EstatePickerDialog?=null
    // Last fix from the location listener; null until the first callback, and passed as-is to
    // getSelectEstateData.
    private var myLocation: BDLocation? = null
    private var locationClient: LocationClient? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four steps share one adapter; a limit of 4 is above the 3 pages that can lie
        // off-screen, so no step fragment is torn down and entered data survives paging back and
        // forth.
        val viewPagerAdapter = SectionsPagerAdapter(this, fragments, supportFragmentManager)
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = viewPagerAdapter
        viewPager.offscreenPageLimit = 4
        val title = findViewById<Button>(R.id.btnBackIN)
        title.text = "快速录单"


        // Keeps the step checkboxes and buttons in line with the page, for example position 2
        // checks step2 and step3 and unchecks step4; step1's checkbox is never changed here, and
        // case 0 leaves btnClose as it was.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = false
                        findViewById<CheckBox>(R.id.step3).isChecked = false
                        findViewById<CheckBox>(R.id.step4).isChecked = false
                        findViewById<Button>(R.id.btnNextStep).text = "下一步"
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.GONE
                        findViewById<Button>(R.id.btnNextStep).visibility = View.VISIBLE
                    }
                    1 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = true
                        findViewById<CheckBox>(R.id.step3).isChecked = false
                        findViewById<CheckBox>(R.id.step4).isChecked = false
                        findViewById<Button>(R.id.btnBeforeStep).text = "上一步"
                        findViewById<Button>(R.id.btnNextStep).text = "下一步"
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnNextStep).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnClose).visibility = View.GONE
                    }
                    2 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = true
                        findViewById<CheckBox>(R.id.step3).isChecked = true
                        findViewById<CheckBox>(R.id.step4).isChecked = false

                        findViewById<Button>(R.id.btnBeforeStep).text = "上一步"
                        findViewById<Button>(R.id.btnNextStep).text = "下一步"
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnNextStep).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnClose).visibility = View.GONE
                    }
                    3 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = true
                        findViewById<CheckBox>(R.id.step3).isChecked = true
                        findViewById<CheckBox>(R.id.step4).isChecked = true
                        // On the last page Close replaces Next and acts as the final submit.
                        findViewById<Button>(R.id.btnClose).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnNextStep).visibility = View.GONE
                    }
                }
                super.onPageSelected(position)
            }
        })
    }

    override fun setLayoutId() = R.layout.activity_fast_input

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initEvent() {
        // onSingleClick handles each of these five ids.
        setOnClickListener(btnNextStep, btnBeforeStep, btnClose, imgBack,btnCheckFail)
    }

    // Location starts first so a fix may exist before getEstateData is used; a missing or empty
    // orderId means a fresh entry, so only then is the cache checked.
    override fun initData() {
        getLocalLngLat()
        val orderId = intent.getStringExtra("orderId")
        if (orderId.isNullOrEmpty()) {
            dealLastCache()
        } else {
            viewModel?.getOrderDetails(orderId)
        }
    }

    private fun dealLastCache() {
        // Reads the cache on the UI thread 200 ms later; the resume dialog appears only when the
        // cached info has an orderId, cancel drops the cache, and confirm asks getLASTOrderInfo
        // for the order using the dialog's string.
        btnNextStep.postDelayed({ -> viewModel?.getLastCache()?.let { info ->
            if (info.orderId != null) {
                OldOderTipDialog(this, info.userName, info.userTel, info.estateName, info.orderId).apply {
                    listener = (object : OldOderTipDialog.OnConfirmListener {
                        override fun onCancel(confirm: String?) {
                            viewModel?.clearLastCache()
                        }

                        override fun onConfirm(confirm: String?) {
                            viewModel?.getLASTOrderInfo(confirm)
                        }
                    })
                }.show()
            }
        }
        },200)
    }

    override fun onSingleClick(v: View?) {
        // Read once, so Back and each Next branch act on the page shown at click time.
        val currentItem = viewPager.currentItem
        when(v?.id){
            R.id.btnCheckFail-> FailOderTipDialog(this,viewModel?.inputBean?.note).apply {
                setCancelable(true)
            }.show()
            R.id.imgBack-> finish()
            R.id.btnNextStep ->when (currentItem) {
                0 -> {
                    // Data is stored before hasStepOne so the check sees the fresh values; after
                    // that the phone check can still block the status 30 report, with its own
                    // short toast.
                    val stepOneFragment = supportFragmentManager.fragments[0] as StepOneFragment
                    val stepOneData = stepOneFragment.getStepOneData()
                    viewModel?.setStepOneData(stepOneData)
                    if(viewModel?.hasStepOne() == false){
                        ToastUtils.showLong("请填写必要内容")
                        return
                    }
                    if(checkPhoneNum(stepOneData.userTel)){
                        viewModel?.putQuickReport(30)
                    }
                }
                1 -> {
                    val stepTwoFragment = supportFragmentManager.fragments[1] as StepTwoFragment
                    val stepTwoData = stepTwoFragment.getStepTwoData()
                    // Only a null markImgIds blocks; an empty list passes, and the data is stored
                    // only after this check.
                    if (stepTwoData.markImgIds ==null){
                        ToastUtils.showLong("请上传访图片")
                        return
                    }
                    viewModel?.setStepTwoData(stepTwoData)
                    viewModel?.putQuickReport(40)
                }
                2 -> {
                    val stepThreeFragment = supportFragmentManager.fragments[2] as StepThreeFragment
                    val stepThreeData = stepThreeFragment.getStepThreeData()
                    viewModel?.setStepThreeData(stepThreeData)
                    if(viewModel?.hasStepThree() == false){
                        ToastUtils.showLong("请填写必要内容");return}
                    viewModel?.putQuickReport(60)
                }
            }
            // Going back sends no report and does nothing on page 0.
            R.id.btnBeforeStep ->if (currentItem > 0) viewPager.currentItem = currentItem - 1
            // Status 70 is the final report; the "fast_input_report" handler sees page 3 and
            // finishes the screen.
            R.id.btnClose -> {
                val stepFourFragment = supportFragmentManager.fragments[3] as StepFourFragment
                val stepFour = stepFourFragment.getStepFour()
                viewModel?.setStepFourData(stepFour)
                if(viewModel?.hasStepFour() == false){
                    ToastUtils.showLong("请填写必要内容");return}
                viewModel?.putQuickReport(70)
            }
        }
    }
    // Called by the step fragments; results return through the "ocrIdCard" subscriber.
    fun ocrIdCard(image:String,type:Int,cardId:Int){
        viewModel?.ocrIdCard(image,type,cardId)
    }
    // Wraps the one image in a list and turns a null position into -1, which the "ocrContract"
    // subscriber passes back to StepFourFragment.
    fun ocrContract(img:String,pos:Int?,path:String?){
        viewModel?.ocrContract(listOf(img),pos ?: -1,path)
    }
    // Estate list comes back on "teamSelectEstate"; myLocation may still be null if no fix has
    // arrived.
    fun getEstateData(){
        viewModel?.getSelectEstateData(myLocation)
    }
    override fun dataObserver() {
        // check_status is read from viewModel.inputBean, not from the posted bean; the posted
        // status then picks the page and refills every step up to it, e.g. "60" opens page 2 and
        // fills steps one to three, and any other status changes nothing.
        registerSubscriber("fast_input_get", FastInputBean::class.java).observe(this,object :Observer<FastInputBean>{
            override fun onChanged(inputBean: FastInputBean?) {
                viewModel?.inputBean?.let {
                    if(it.check_status== "1"){
                        btnCheckFail.visibility = View.VISIBLE
                    }
                }
                // A null posted bean throws here, after the check_status step has already run.
                inputBean!!.let {
                    when(it.status){
                        "30"->{
                            viewPager.currentItem =0
                            (fragments[0] as StepOneFragment).setStepOneData(it)
                        }
                        "40"->{
                            viewPager.currentItem =1
                            (fragments[0] as StepOneFragment).setStepOneData(it)
                            (fragments[1] as StepTwoFragment).setStepTwoData(it)
                        }
                        "60"->{
                            viewPager.currentItem =2
                            (fragments[0] as StepOneFragment).setStepOneData(it)
                            (fragments[1] as StepTwoFragment).setStepTwoData(it)
                            (fragments[2] as StepThreeFragment).setStepThreeData(it)

                        }
                        "70"->{
                            viewPager.currentItem =3
                            (fragments[0] as StepOneFragment).setStepOneData(it)
                            (fragments[1] as StepTwoFragment).setStepTwoData(it)
                            (fragments[2] as StepThreeFragment).setStepThreeData(it)
                            (fragments[3] as StepFourFragment).setStepFourData(it)
                        }
                    }
                }
            }
        })
        // The list is cast to MutableList<RecommendResponse> without a check on its elements.
        registerSubscriber("teamSelectEstate",List::class.java).observe(this,object:Observer<List<*>>{
            override fun onChanged(result: List<*>?) {
                selectEstateDialog = EstatePickerDialog(this@FastInputActivity)
                selectEstateDialog?.setCancelable(true)
                selectEstateDialog?.dataList = result as MutableList<RecommendResponse>
                selectEstateDialog?.isPickerOneEstate = true
                selectEstateDialog?.searchOneEstateListener = object : EstatePickerDialog.SearchOneEstateListener {
                    override fun startSearch(content: String) {
                        // Typed searches use the location from UserPermissionStore, not
                        // myLocation, and their results arrive on "teamSearchEstate".
                        val currentLocation = UserPermissionStore.getCurrentLocation()
                        viewModel?.searchEstate(content,currentLocation)
                    }

                    override fun onComplete(result: SearchRecommendResponse.Project?) {
                        // The pick is applied only when the current page is step one; a null
                        // project_id becomes "".
                        val fragment = fragments[viewPager.currentItem]
                        if(fragment is StepOneFragment){
                            fragment.setEstateData(result?.name,result?.project_id ?: "")
                        }
                        selectEstateDialog?.dismiss()
                    }
                }
                selectEstateDialog?.show()
            }
        })
        registerSubscriber<SearchRecommendResponse>("teamSearchEstate").observe(this, Observer {
            // Results that arrive after the dialog is closed, or before it exists, are dropped.
            if (selectEstateDialog != null && selectEstateDialog?.isShowing!!) {
                selectEstateDialog?.setSearchResultData(it)
            }
        })

        // The payload carries "data" and "type"; it is applied only if the current page's fragment
        // is StepThreeFragment.
        registerSubscriber<Map<String,Any>>("ocrIdCard").observe(this, Observer {
            if(it!=null){
                val fragment = supportFragmentManager.fragments[viewPager.currentItem]
                if(fragment is StepThreeFragment){
                    fragment.setManCardInfo(it["data"] as OcrIdCardResponse,it["type"] as Int)
                }
            }
        })
        registerSubscriber<Map<String,Any>>("ocrContract").observe(this, Observer {
            val fragment = supportFragmentManager.fragments[viewPager.currentItem]
            // A null payload on the contract page resets it with empty fields, a null path and
            // position -1.
            if(it==null&& fragment is StepFourFragment){
                fragment.setContractInfo(OcrContractResponse("","",""),null,-1,"")
            }
            if(it!=null){
                // Only the first OCR result is used; "$path" and "$oldPath" turn a null value into
                // the text "null".
                val ocrContractData =it["data"] as List<OcrContractResponse>
                val path =it["path"]
                val pos =it["position"]
                val oldPath =it["oldPath"]
                if(ocrContractData.isNotEmpty()){
                    if(fragment is StepFourFragment){
                        fragment.setContractInfo(ocrContractData[0],"$path",pos as Int,"$oldPath")
                    }
                }
            }
        })

        // Fires after any successful report. On page 3 it finishes the screen. On pages 0 to 2 it
        // calls saveLastCache and moves ahead one page, e.g. page 1 goes to page 2.
        registerSubscriber<String>("fast_input_report").observe(this, Observer{
            if(viewPager.currentItem==3){
                ToastUtils.showLong("订单信息录入完成，请到订单列表查看")
                viewModel?.clearLastCache()
                finish()
                return@Observer
            }else{
                viewModel?.saveLastCache()
            }
            viewPager.currentItem = viewPager.currentItem+1
        })
    }
    // Uses RegexUtils.isMobileSimple; a null or badly formed number shows a toast and returns
    // false.
    private fun checkPhoneNum(phone:String?):Boolean{
        if(!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showShort("请输入正确的手机号码");return false}
        return true
    }

    // The client uses the application context, so it does not hold this activity; the listener
    // does, until onDestroy stops the client.
    private fun getLocalLngLat() {
        locationClient = LocationClient(Utils.getApp().applicationContext).apply {
            val mLocationOption = LocationClientOption().apply {
                openGps = true
                setLocationMode(LocationClientOption.LocationMode.Battery_Saving)
                setIsNeedAddress(true)
                setIsNeedLocationDescribe(true)
                // bd09ll is the coordinate type passed on to getSelectEstateData through
                // myLocation.
                coorType = "bd09ll"
                // 1000 * 60 * 5 = 300000 ms, so a new fix overwrites myLocation about every five
                // minutes while the client runs.
                scanSpan = 1000 * 60 * 5
            }
            setLocOption(mLocationOption)
            registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation?) {
                    myLocation = location
                }
            })
        }
        locationClient?.start()
    }

    override fun onDestroy() {
        locationClient?.stop()
        super.onDestroy()
    }

    // super.onActivityResult is not called here; instead every attached fragment and its children
    // get the result through handleResult.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (supportFragmentManager.fragments == null || supportFragmentManager.fragments.size < 1) {
            return
        }
        for (i in 0 until supportFragmentManager.fragments.size) {
            val fragment = supportFragmentManager.fragments[i]
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    private fun handleResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode and 0xffff keeps only the low 16 bits, so 0x10005 reaches the fragment as 5;
        // children are then visited depth-first with the unmasked code.
        fragment.onActivityResult(requestCode and 0xffff, resultCode, data)
        val fragmentList = fragment.childFragmentManager.fragments
        fragmentList?.let {
            for (childFragment in it)
                if (childFragment != null) {
                    handleResult(childFragment, requestCode, resultCode, data)
                }
        }
    }
}
