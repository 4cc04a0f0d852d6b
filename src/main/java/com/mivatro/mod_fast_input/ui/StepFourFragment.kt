/*
 * Collects one step of a fast-input form: property type, purchase time, room number, area, price,
 * contract number and two image lists, all gathered into the shared stepFourBean. Adding an image
 * records the slot and old path for its request code, opens the picker, and onActivityResult
 * routes the chosen path by that code. Contract images go to FastInputActivity.ocrContract, and
 * setContractInfo merges a recognition result into the contract map. Voucher images are uploaded
 * here and merged into the mark map. getStepFour copies the text fields into the bean,
 * setStepFourData refills the views from a bean, and navigation clicks are passed to
 * FastInputActivity.
 */
package com.mivatro.mod_fast_input.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_fast_input.ContractTipDialog
import com.mivatro.lib_common.customview.dialog.mod_fast_input.PayVoucherTipDialog
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_fast_input.FastInputActivity
import com.mivatro.mod_fast_input.R
import com.mivatro.mod_fast_input.bean.FastInputBean
import com.zhihu.matisse.Matisse

class StepFourFragment: BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): StepFourFragment {
            return StepFourFragment()
        }


        /**
         * These two codes serve as picker request codes and as keys of temPosition and
         * tempOldPath, so they must differ for onActivityResult to tell contract picks from
         * voucher picks.
         */
        const val ADD_CONTRACT = 4001
        const val ADD_BUY_BOOK = 4002
    }

    /**
     * One instance lives for the fragment's lifetime. netSignContract maps an image url to its OCR
     * response, and netSignMark maps a local path to the upload result string. getStepFour fills
     * and returns this same object rather than a copy.
     */
    val stepFourBean = FastInputBean()
    //按请求码记录待替换图片的位置和原路径
    var temPosition:MutableMap<Int,Int> = mutableMapOf(ADD_CONTRACT to -1,ADD_BUY_BOOK to -1)
    /**
     * Each entry records the old path of the image picked for replacement, and is passed on with
     * the picker result.
     */
    var tempOldPath:MutableMap<Int,String?> = mutableMapOf(ADD_CONTRACT to "",ADD_BUY_BOOK to "")

    override fun setLayoutId(): Int = R.layout.fragment_fast_four

    override fun initView(bundle: Bundle?) {
        requireView().findViewById<ImgPickerView>(R.id.rvBuyContractIN).setChangListener(object : ImgPickerView.OnChangeListener{
            override fun delImg(url: String, position: Int) {
                stepFourBean.netSignContract?.remove(url)
            }

            override fun addImg(position: Int,oldPath:String?) {
                // A negative position clears the recorded values, and the picker still opens.
                if(position>=0){
                    // A position of 0 or more marks a replacement of the image in that slot. The
                    // -1 stored otherwise is passed unchanged to startLoading and ocrContract.
                    temPosition[ADD_CONTRACT] = position
                    tempOldPath[ADD_CONTRACT] = oldPath
                }else{
                    temPosition[ADD_CONTRACT] = -1
                    tempOldPath[ADD_CONTRACT] = ""
                }
                // activity!! throws if the fragment is detached when the callback fires.
                ImagePicker.openPickerForResult(activity!!, ADD_CONTRACT)
            }
        })

        requireView().findViewById<ImgPickerView>(R.id.rvBuyBookIN).setChangListener(object : ImgPickerView.OnChangeListener{
            override fun delImg(url: String, position: Int) {
                stepFourBean.netSignMark?.remove(url)
            }

            override fun addImg(position: Int,oldPath:String?) {
                if(position>=0){
                    temPosition[ADD_BUY_BOOK] = position
                    tempOldPath[ADD_BUY_BOOK] = oldPath
                }else{
                    temPosition[ADD_BUY_BOOK] = -1
                    tempOldPath[ADD_BUY_BOOK] = ""
                }
                ImagePicker.openPickerForResult(activity!!, ADD_BUY_BOOK)

            }
        })
    }

    /**
     * Each time the page becomes visible it scrolls back to the top. requireView throws if the
     * hint arrives before the view has been created.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            requireView().findViewById<NestedScrollView>(R.id.scrollview).apply {
                scrollTo(0,0)
            }
        }
    }

    override fun initEvent() {
        // Every view registered here is dispatched through onSingleClick by id.
        setOnClickListener(requireView().findViewById(R.id.etBuyTime),requireView().findViewById(R.id.etType))

        setOnClickListener(requireView().findViewById(R.id.btnNextStep),requireView().findViewById(R.id.btnBeforeStep),requireView().findViewById(R.id.btnClose))

        setOnClickListener(requireView().findViewById(R.id.atvBuyBook),requireView().findViewById(R.id.atvBuyContract))

    }

    override fun initData() {

    }

    override fun onSingleClick(view: View?) {
        when(view?.id){
            R.id.atvBuyContract->{
                ContractTipDialog.show(context)
            }

            R.id.atvBuyBook->{
                PayVoucherTipDialog.show(context)
            }

            R.id.btnBeforeStep,R.id.btnNextStep->{
                (activity as FastInputActivity).onSingleClick(view)
            }

            // Closing is forwarded to the activity only when the checkbox is ticked. Otherwise the
            // checkbox row shakes, playing twice because repeatCount is 1, and a toast asks the
            // user to tick it.
            R.id.btnClose->{
                val cb = requireView().findViewById<CheckBox>(R.id.cbSign)
                if(cb.isChecked){
                    (activity as FastInputActivity).onSingleClick(view)
                }else{
                    val ll = requireView().findViewById<LinearLayout>(R.id.ll_cb)
                    ViewAnimHelper.createShakeAnimator(ll)?.apply {
                        repeatCount = 1
                    }?.let {
                        it.start()
                    }
                    ToastUtils.showShort("请勾选按钮")
                }
            }

            R.id.etType->{
                selectProperty()
            }

            R.id.etBuyTime->{
               pickTime()
            }
        }
    }

    /**
     * When url is null the method only stops the loading indicator, leaving the map and the
     * contract number untouched. Otherwise it records info under url, shows the image at position
     * and writes the recognised contract number.
     */
    fun setContractInfo(info: OcrContractResponse,url:String?,position: Int,oldUrl:String?){

            if(url==null){
                requireView().findViewById<ImgPickerView>(R.id.rvBuyContractIN).closeLoading()
            }else{
                if(stepFourBean.netSignContract==null){
                    stepFourBean.netSignContract = mutableMapOf(url to info)
                }else{

                    val map = stepFourBean.netSignContract

                    if(oldUrl==null||map==null){
                        stepFourBean.netSignContract?.put(url,info)

                    }else{
                        // When oldUrl is present, the map is rebuilt so the new entry takes the
                        // old one's place and insertion order is kept. For example, keys {a, b, c}
                        // with oldUrl b and url d give {a, d, c}. When oldUrl is absent, the new
                        // entry is appended at the end.
                        if(map.containsKey(oldUrl)){
                            val tempMap = mutableMapOf<String,OcrContractResponse>()
                            stepFourBean.netSignContract?.let {
                                it.forEach { entry ->
                                    if(entry.key==oldUrl){
                                        tempMap[url] = info
                                    }else{
                                        tempMap[entry.key] = entry.value
                                    }
                                }
                            }

                            stepFourBean.netSignContract = tempMap
                        }else{
                            stepFourBean.netSignContract?.put(url,info)
                        }
                    }

                }

                requireView().findViewById<ImgPickerView>(R.id.rvBuyContractIN).addImg(url , position)
                // Any contract number typed by hand is overwritten by the latest recognition
                // result.
                requireView().findViewById<EditText>(R.id.etContractNo).setText(info.contract)

            }
    }

    //获取改界面的数据
    fun getStepFour(): FastInputBean {
        // Only the text fields are read here. The two image maps are already kept current by the
        // add, delete and result callbacks.
        stepFourBean.netSignPropertyType = requireView().findViewById<TextView>(R.id.etType).text.toString()
        stepFourBean.netSignTime = requireView().findViewById<TextView>(R.id.etBuyTime).text.toString()
        stepFourBean.netSignRoomNo = requireView().findViewById<EditText>(R.id.etRoomNo).text.toString()
        stepFourBean.netSignBuyArae = requireView().findViewById<EditText>(R.id.etBuyArea).text.toString()
        stepFourBean.netSignBuyPrice = requireView().findViewById<EditText>(R.id.etBuyPrice).text.toString()
        stepFourBean.contractNo = requireView().findViewById<EditText>(R.id.etContractNo).text.toString()
        return stepFourBean
    }


    fun setStepFourData(fastInputBean: FastInputBean){
        requireView().findViewById<TextView>(R.id.etType).text = fastInputBean.netSignPropertyType
        requireView().findViewById<TextView>(R.id.etBuyTime).text = fastInputBean.netSignTime
        requireView().findViewById<EditText>(R.id.etRoomNo).setText(fastInputBean.netSignRoomNo)
        requireView().findViewById<EditText>(R.id.etBuyArea).setText(fastInputBean.netSignBuyArae)
        requireView().findViewById<EditText>(R.id.etBuyPrice).setText(fastInputBean.netSignBuyPrice)
        requireView().findViewById<EditText>(R.id.etContractNo).setText(fastInputBean.contractNo)

        // The incoming bean's map reference is assigned directly, so later edits made through
        // stepFourBean change that same map.
        stepFourBean.netSignContract = fastInputBean.netSignContract

        val urlContractList = mutableListOf<String>()

        fastInputBean.netSignContract?.forEach {
            // The contract list is built from each response's url field, while the voucher list
            // below uses the map keys, which are local paths.
            urlContractList.add(it.value.url)
        }
        requireView().findViewById<ImgPickerView>(R.id.rvBuyContractIN).addImgAll(urlContractList)


        stepFourBean.netSignMark = fastInputBean.netSignMark

        val urlMarkList = mutableListOf<String>()
        fastInputBean.netSignMark?.forEach {
            urlMarkList.add(it.key)

        }
        requireView().findViewById<ImgPickerView>(R.id.rvBuyBookIN).addImgAll(urlMarkList)




    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ADD_CONTRACT -> {
                data?.let {
                    // Only the first selected path is used, and an empty or missing result does
                    // nothing.
                    val result = Matisse.obtainPathResult(it)
                    if (result != null && !result.isEmpty()) {
                        val path = result[0]
                        //开启加载动画
                        requireView().findViewById<ImgPickerView>(R.id.rvBuyContractIN).startLoading(temPosition[ADD_CONTRACT])
                        //开始识别图片
                        (activity as FastInputActivity).ocrContract(path ,temPosition[ADD_CONTRACT],tempOldPath[ADD_CONTRACT])
                    }
                }
            }
            ADD_BUY_BOOK -> {
                data?.let {
                    val result = Matisse.obtainPathResult(it)
                    if (result != null && !result.isEmpty()) {
                        val path = result[0]
                        // The slot and old path are read into locals before the asynchronous
                        // upload starts. A later pick can overwrite the map entries, but the
                        // callback still sees the values for this pick.
                        val position = temPosition[ADD_BUY_BOOK]
                        val oldPath = tempOldPath[ADD_BUY_BOOK]
                        requireView().findViewById<ImgPickerView>(R.id.rvBuyBookIN).startLoading(position)


                        ImageUploader.uploadImage(path,object :ImageUploader.UploadListener{

                            override fun onSuccess(results: String) {
                                if(stepFourBean.netSignMark==null){
                                    stepFourBean.netSignMark = mutableMapOf(path to results)
                                }else{
                                    val map = stepFourBean.netSignMark
                                    // The result is appended when there is no old path or the old
                                    // path is not a key. Otherwise the map is rebuilt with the new
                                    // path in the old path's position, keeping the order shown in
                                    // the picker.
                                    if(oldPath==null || map==null || !map.containsKey(oldPath)){
                                        stepFourBean.netSignMark?.put(path,results)
                                    }else{
                                        val tempMap = mutableMapOf<String,String>()
                                        stepFourBean.netSignMark?.let {
                                            it.forEach { entry ->
                                                if(entry.key==oldPath){
                                                    tempMap[path] = results
                                                }else{
                                                    tempMap[entry.key] = entry.value
                                                }
                                            }
                                        }

                                        stepFourBean.netSignMark = tempMap
                                    }
                                }


                                // view?. is used because the upload can finish after the
                                // fragment's view is destroyed. position comes from a map that
                                // holds both request codes from the start, so it is non-null here.
                                position?.let { position ->
                                    view?.findViewById<ImgPickerView>(R.id.rvBuyBookIN)?.addImg(path ,position)

                                }

                            }

                            override fun onFailure() {
                                // A failed upload only stops the loading indicator, so the map and
                                // the existing images stay unchanged.
                                view?.findViewById<ImgPickerView>(R.id.rvBuyBookIN)?.closeLoading()
                                ToastUtils.showLong("图片上传失败，请重试")
                            }

                        })
                    }
                }
            }
        }
    }

    private fun pickTime() {
        TimePickerDialog(requireContext()).apply {
            title = "请选择时间"
            isUseOldTime = true
            isBetween = true
            // 1 shl 1 evaluates to 2.
            showType = 1 shl 1
            onTimePickerListener = (object :TimePickerDialog.OnTimePickerListener{
                override fun picker(dialog: BaseDialog, string: String) {
                    requireView().findViewById<TextView>(R.id.etBuyTime).text = string
                    dialog.dismiss()
                }
            })
            show()
        }
    }

    private fun selectProperty() {
        SinglePickerDialog(requireContext()).apply {
            // The chosen label is written into etType as text, and getStepFour later reads that
            // text back into netSignPropertyType.
            data = mutableListOf("住宅", "公寓", "别墅", "商铺", "写字楼", "其他")
            onSinglePickListener = (object :SinglePickerDialog.OnSinglePickListener{
                override fun onPick(dialog: BaseDialog, item: String?, index: Int) {
                    requireView().findViewById<TextView>(R.id.etType).text = item
                    dialog.dismiss()

                }
            })
            show()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
