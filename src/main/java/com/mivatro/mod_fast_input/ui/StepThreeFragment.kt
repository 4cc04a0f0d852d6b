/*
 * Runs the third step of a multi-step input form: the buying time, the property type, the room,
 * area and price, the buyer names and ID numbers, the subscription-book images and the front and
 * back images of up to two buyers' ID cards. Typed values stay in the views until getStepThreeData
 * copies them into stepThreeBean, and setStepThreeData pushes a bean back into the views and takes
 * over its image maps. Picked images come back through onActivityResult under the companion's
 * request codes. Book images are uploaded, while ID card images go to FastInputActivity.ocrIdCard,
 * and setManCardInfo then receives the OCR result together with that same request code.
 */
package com.mivatro.mod_fast_input.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_fast_input.BuyBookTipDialog
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_fast_input.FastInputActivity
import com.mivatro.mod_fast_input.R
import com.mivatro.mod_fast_input.bean.FastInputBean
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.fragment_fast_three.*

import java.util.LinkedHashMap

class StepThreeFragment : BaseFragment() {
    companion object {
        /**
         * Request codes for the image picker; the ID card codes map to card keys FONT_1 to "1",
         * BACK_1 to "2", FONT_2 to "3" and BACK_2 to "4", used both in mapIdCard and in
         * buyManIdCard.
         */
        const val ADD_BUY_BOOK = 3000
        const val ADD_BUY_MAN_FONT_1 = 3001
        const val ADD_BUY_MAN_FONT_2 = 3002
        const val ADD_BUY_MAN_BACK_1 = 3003
        const val ADD_BUY_MAN_BACK_2 = 3004

        @JvmStatic
        fun newInstance(): StepThreeFragment {
            return StepThreeFragment()
        }
    }

    /**
     * getStepThreeData fills in and returns this same instance rather than a copy, so a caller
     * that changes the returned bean changes this fragment's state too.
     */
    val stepThreeBean: FastInputBean =
        FastInputBean()
    //当前点击的Img View
    var temPosition: Int = -1
    //原始值
    var tempOldPath: String? = ""
    //身份证图片本地路径
    val mapIdCard: MutableMap<String, String> = mutableMapOf()

    /**
     * The layout must hold every view used through the synthetic imports, such as rvBuyBookIN, the
     * etBuy fields and the four ID card images.
     */
    override fun setLayoutId(): Int = R.layout.fragment_fast_three

    override fun initView(savedInstanceState: Bundle?) {
        //认购书
        rvBuyBookIN.setChangListener(object :ImgPickerView.OnChangeListener{
            override fun delImg(url:String, position:Int) {
                // buyBook is keyed by the local path that onActivityResult handed to
                // rvBuyBookIN.addImg, so the entry is removed only when url equals that path.
                stepThreeBean?.buyBook?.remove(url)
            }

            override fun addImg(position: Int, oldPath: String?) {
                // A non-negative position means an existing slot is being replaced, and its old
                // path is kept so the upload callback can swap that entry in place; a negative
                // position means a new image is appended.
                if (position >= 0) {
                    temPosition = position
                    tempOldPath = oldPath
                } else {
                    temPosition = -1
                    tempOldPath = null
                }
                ImagePicker.openPickerForResult(
                    activity!!, ADD_BUY_BOOK)

            }
        })

        // The local-customer option starts checked, so an untouched form reports isLocalCustomer
        // as "1".
        rbtnHops.isChecked = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each time this page becomes visible it scrolls back to the top.
            scrollview.scrollTo(0, 0)
        }
    }

    override fun initEvent() {
        //移除
        setOnClickListener(btnRemoveCardId)
        //选时间
        setOnClickListener(etBuyTime, etType)
        //图片
        setOnClickListener(imManFont1, imManFont2, imManBack1, imManBack2)
        setOnClickListener(btnNextStep,btnBeforeStep ,btnClose)
        // 提示
        setOnClickListener(atvBuyBook)
    }

    override fun initData() {
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            //选日期
            R.id.etBuyTime -> {
                pickTime()
            }
            //类型
            R.id.etType -> {
                selectProperty()

            }
            R.id.atvBuyBook -> {
                BuyBookTipDialog.show(context)
            }
            //认证 图
            R.id.imManFont1 -> {
                ImagePicker.openPickerForResult(
                    activity!!, ADD_BUY_MAN_FONT_1)

            }
            R.id.imManFont2 -> {
                ImagePicker.openPickerForResult(
                    activity!!, ADD_BUY_MAN_FONT_2)

            }
            R.id.imManBack1 -> {
                ImagePicker.openPickerForResult(
                    activity!!, ADD_BUY_MAN_BACK_1)
            }
            R.id.imManBack2 -> {
                ImagePicker.openPickerForResult(
                    activity!!, ADD_BUY_MAN_BACK_2)

            }
            //删除
            R.id.btnRemoveCardId -> {
                // Removing the second buyer drops keys "3" and "4", rebuilds the name and ID
                // fields from the remaining cards, and puts the placeholder images back.
                stepThreeBean.buyManIdCard?.remove("3")
                stepThreeBean.buyManIdCard?.remove("4")

                setBuyUserCard(stepThreeBean.buyManIdCard)

                ImageLoader.loadRounded(context!!, R.mipmap.order_details_idcaed_front, imManFont2, 1)
                ImageLoader.loadRounded(context!!, R.mipmap.order_details_idcaed_reverse, imManBack2, 1)
                btnRemoveCardId.visibility = View.GONE
            }
            //上一步 下一步
            R.id.btnBeforeStep, R.id.btnNextStep -> {
                (activity as FastInputActivity).onSingleClick(view)
            }

        }
    }

    /**
     * Reads every input view into the shared bean; the radio state becomes "1" when rbtnHops is
     * checked and "0" otherwise.
     */
    fun getStepThreeData(): FastInputBean {

        stepThreeBean.buyTime = etBuyTime.text.toString()
        stepThreeBean.propertyType = etType.text.toString()
        stepThreeBean.roomNo = etRoomNo.text.toString()
        stepThreeBean.buyArea = etBuyArea.text.toString()
        stepThreeBean.buyPrice = etBuyPrice.text.toString()
        stepThreeBean.buyManName = etBuyName.text.toString()
        stepThreeBean.buyManId = etBuyCardNo.text.toString()
        stepThreeBean.isLocalCustomer = if (rbtnHops.isChecked) "1" else "0"

        return stepThreeBean
    }

    fun setStepThreeData(fastInputBean: FastInputBean) {
        etBuyTime.text = fastInputBean.buyTime
        etType.text = fastInputBean.propertyType
        etRoomNo.setText(fastInputBean.roomNo)
        etBuyArea.setText(fastInputBean.buyArea)
        etBuyPrice.setText(fastInputBean.buyPrice)
        etBuyName.setText(fastInputBean.buyManName)
        etBuyCardNo.setText(fastInputBean.buyManId)

        // Any value other than "1" or "0", null included, leaves both radio buttons unchecked.
        rbtnHops.isChecked = fastInputBean.isLocalCustomer.equals("1")
        rbtnUnHops.isChecked = fastInputBean.isLocalCustomer.equals("0")

        val listBuyBook:MutableList<String> = mutableListOf()
        //认购书
        stepThreeBean.buyBook = fastInputBean.buyBook
        fastInputBean.buyBook?.forEach {
            listBuyBook.add(it.key)
        }

        // Only the keys, which are local image paths, are handed to the picker view.
        rvBuyBookIN.addImgAll(listBuyBook)

        stepThreeBean.buyManIdCard = fastInputBean.buyManIdCard

        // Keys "1" and "2" fill the first buyer's images and keys "3" and "4" the second buyer's;
        // any second-buyer card makes the remove button visible.
        fastInputBean.buyManIdCard?.get("1")?.let {
            ImageLoader.loadRounded(context!!, it.url, imManFont1, 1)
        }

        fastInputBean.buyManIdCard?.get("2")?.let {
            ImageLoader.loadRounded(context!!, it.url, imManBack1, 1)
        }
        fastInputBean.buyManIdCard?.get("3")?.let {
            ImageLoader.loadRounded(context!!, it.url, imManFont2, 1)
            btnRemoveCardId.visibility = View.VISIBLE
        }
        fastInputBean.buyManIdCard?.get("4")?.let {
            ImageLoader.loadRounded(context!!, it.url, imManBack2, 1)
            btnRemoveCardId.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or an empty result does nothing, and only the first selected path is
        // used.
        if (data == null) {
            return
        }
        //第三方图册
        val list = Matisse.obtainPathResult(data)

        if (list == null || list.isEmpty()) {
            return
        }

        when (requestCode) {
            //认购书
            ADD_BUY_BOOK -> {
                val path = list[0]
                // Position and old path are copied into locals before the async upload, so a later
                // tap that changes temPosition cannot redirect this callback.
                val position = temPosition
                val oldPath = tempOldPath
                rvBuyBookIN.startLoading(position)
                ImageUploader.uploadImage(path,object :ImageUploader.UploadListener{
                    override fun onSuccess(results: String) {
                        if (stepThreeBean.buyBook == null) {

                            stepThreeBean.buyBook = mutableMapOf(Pair(path, results))
                        } else {
                            // Replacing keeps the original order. For example, {a, b, c} with
                            // oldPath b and new path d becomes {a, d, c}, and the new map is a
                            // LinkedHashMap. When oldPath is null or not found, the new entry goes
                            // at the end.
                            if (oldPath != null && stepThreeBean.buyBook != null && stepThreeBean.buyBook!!.containsKey(
                                    oldPath)) {

                                val newMap = LinkedHashMap<String, String>()
                                stepThreeBean.buyBook?.forEach {
                                    if (it.key == oldPath) {
                                        newMap[path] = results
                                    } else {
                                        newMap[it.key] = it.value
                                    }
                                }
                                stepThreeBean.buyBook = newMap
                            } else {
                                stepThreeBean.buyBook?.put(path, results)
                            }
                        }
                        // The view shows the image only after a successful upload; on failure the
                        // loading state is closed and a retry toast is shown.
                        rvBuyBookIN.addImg(path, position)
                    }

                    override fun onFailure() {
                        rvBuyBookIN.closeLoading()
                        ToastUtils.showLong("图片上传失败，请重试")
                    }

                })

            }
            ADD_BUY_MAN_FONT_1 -> {
                // The local path is stored under the card key so setManCardInfo can show it once
                // OCR returns; the second argument to ocrIdCard is 1 for fronts and 2 for backs.
                mapIdCard["1"] = list[0]
                //.根据图片 拿到证件id
                (activity as FastInputActivity).ocrIdCard(list[0], 1,ADD_BUY_MAN_FONT_1)

            }
            ADD_BUY_MAN_FONT_2 -> {
                mapIdCard["3"] = list[0]
                //.根据图片 拿到证件id
                (activity as FastInputActivity).ocrIdCard(list[0], 1, ADD_BUY_MAN_FONT_2)
            }
            ADD_BUY_MAN_BACK_1 -> {
                mapIdCard["2"] = list[0]
                //.根据图片 拿到证件id
                (activity as FastInputActivity).ocrIdCard(list[0], 2, ADD_BUY_MAN_BACK_1)

            }
            ADD_BUY_MAN_BACK_2 -> {
                mapIdCard["4"] = list[0]
                //.根据图片 拿到证件id
                (activity as FastInputActivity).ocrIdCard(list[0], 2, ADD_BUY_MAN_BACK_2)
            }
        }
    }

    /**
     * 拿到身份证后 设置购买人名 id 到Bean
     */
    fun setManCardInfo(idCard: OcrIdCardResponse, position: Int) {
        //.根据图片 拿到证件id
        if (stepThreeBean.buyManIdCard == null) {
            stepThreeBean.buyManIdCard = mutableMapOf()
        }
        // A position that matches no request code leaves key "1" in place, so the result is stored
        // there without loading any image.
        var key = "1"
        when (position) {
            ADD_BUY_MAN_FONT_1 -> {
                key = "1"
                ImageLoader.loadRounded(context!!, mapIdCard[key], imManFont1, 1)
            }
            ADD_BUY_MAN_FONT_2 -> {
                key = "3"
                ImageLoader.loadRounded(context!!, mapIdCard[key], imManFont2, 1)
                btnRemoveCardId.visibility = View.VISIBLE
            }
            ADD_BUY_MAN_BACK_1 -> {
                key = "2"
                ImageLoader.loadRounded(context!!, mapIdCard[key], imManBack1, 1)
            }
            ADD_BUY_MAN_BACK_2 -> {
                key = "4"
                ImageLoader.loadRounded(context!!, mapIdCard[key], imManBack2, 1)
                btnRemoveCardId.visibility = View.VISIBLE
            }
        }

        val buyManIdCard = stepThreeBean.buyManIdCard
        // Writing to the map in place and then reassigning it also keeps the bean right when the
        // map was just created above.
        buyManIdCard?.put(key, idCard)
        stepThreeBean.buyManIdCard = buyManIdCard

        //设置名字，证件号码
        setBuyUserCard(buyManIdCard)
    }

    /**
     * Joins the non-empty names and ID numbers of every stored card with commas, in the map's
     * iteration order. For example, card "1" with name A and ID 111 plus card "3" with name B and
     * an empty ID gives name "A,B" and ID "111". A null map clears both fields.
     */
    private fun setBuyUserCard(map: MutableMap<String, OcrIdCardResponse>?) {
        var manId = ""
        var name = ""

        map?.forEach {
            if (it.value.name.isNotEmpty()) {
                name = if (name.isNotEmpty()) {
                    "$name,${it.value.name}"
                } else {
                    it.value.name
                }
            }
            if (it.value.id_card.isNotEmpty()) {
                manId = if (manId.isNotEmpty()) {
                    "$manId,${it.value.id_card}"
                } else {
                    it.value.id_card
                }
            }
        }
        //设置购买人
        etBuyCardNo.setText(manId)
        etBuyName.setText(name)
    }

    private fun pickTime() {
        // The picked time string is written into etBuyTime as it is, and the dialog is closed.
        TimePickerDialog(context!!).apply {
            title = "请选择时间"
            isUseOldTime = true
            isBetween = true
            showType = 2
            onTimePickerListener = (object :TimePickerDialog.OnTimePickerListener{
                override fun picker(dialog: BaseDialog, string: String) {
                    this@StepThreeFragment.etBuyTime.text = string
                    dialog.dismiss()
                }

            })
        }.show()
    }

    private fun selectProperty() {
        SinglePickerDialog(context!!).apply {

            // There are six fixed property types; only the chosen text is kept and the index is
            // ignored.
            data = listOf("住宅","公寓","别墅","商铺","写字楼","其他")
            onSinglePickListener = (object :SinglePickerDialog.OnSinglePickListener{
                override fun onPick(dialog: BaseDialog, text: String?, id: Int) {
                    this@StepThreeFragment.etType.text = text
                    dialog.dismiss()
                }

            })
        }.show()
    }

    /**
     * Only calls super; no view state is saved here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
