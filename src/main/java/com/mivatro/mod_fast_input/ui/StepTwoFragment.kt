/*
 * Holds the second step of the form: a visit time and a list of mark images. When rvMark asks to
 * add an image, the slot position and old path are saved, the image picker opens, and the result
 * returns in onActivityResult. There the image is uploaded and stepTwoBean.markImgIds is updated,
 * mapping the local path to the upload result. Then the image is shown. getStepTwoData reads the
 * visit time into the bean, and setStepTwoData restores the time and the map, showing the map keys
 * as images.
 */
package com.mivatro.mod_fast_input.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.mod_fast_input.FastInputActivity
import com.mivatro.mod_fast_input.R
import com.mivatro.mod_fast_input.bean.FastInputBean
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_fast_two.*
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale

class StepTwoFragment : BaseFragment() {

    /**
     * markImgIds is keyed by local image path, and each value is the string the uploader returned
     * for that path.
     */
    val stepTwoBean = FastInputBean()

    //当前添加图片的位置
    var temPosition: Int = -1
    /**
     * These are written by addImg and read when a picker result arrives, so a result is only
     * placed correctly after an addImg call. temPosition stays -1 until the first addImg.
     */
    var tempOldPath: String? = ""

    companion object {
        @JvmStatic
        fun newInstance() = StepTwoFragment()
        /**
         * This code is used both to open the picker and to match its result in onActivityResult.
         */
        const val ADD_IMG = 2000
    }

    override fun setLayoutId(): Int = R.layout.fragment_fast_two

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etVisitTime.text = TimeUtils.millis2String(System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
    }

    override fun initView(bundle: Bundle?) {

        rvMark.setChangListener(object : ImgPickerView.OnChangeListener {
            override fun delImg(url: String, position: Int) {
                // Removal is by url key. If the url is not in the map, or the map is null, nothing
                // changes.
                stepTwoBean.markImgIds?.remove(url)
            }

            override fun addImg(position: Int, url: String?) {
                temPosition = position
                tempOldPath = url
                // The picker is opened on the activity with ADD_IMG as the request code.
                ImagePicker.openPickerForResult(activity!!, ADD_IMG)
            }
        })
    }

    override fun initEvent() {
        setOnClickListener(etVisitTime)
        setOnClickListener(btnNextStep, btnBeforeStep, btnClose)
    }

    override fun initData() {

    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.etVisitTime -> {
                //到访时间
                pickTime()
            }
            R.id.btnBeforeStep, R.id.btnNextStep -> {
                (activity as FastInputActivity).onSingleClick(view)
            }
        }
    }

    fun getStepTwoData(): FastInputBean {
        stepTwoBean.markTime = etVisitTime.text.toString()
        return stepTwoBean
    }

    fun setStepTwoData(fastInputBean: FastInputBean) {
        etVisitTime.text = fastInputBean.markTime
        // No copy is made, so the passed bean and this fragment share the same map object. Later
        // puts show up in both.
        stepTwoBean.markImgIds = fastInputBean.markImgIds
        val list = ArrayList<String>()
        // Only the keys (local paths) are shown, in the map's iteration order.
        fastInputBean.markImgIds?.forEach {
            list.add(it.key)
        }
        rvMark.addImgAll(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent, an empty result or a null result is ignored. Only the first picked path
        // is used.
        data?.let {
            val list = Matisse.obtainPathResult(data)
            if (list != null && list.isNotEmpty()) {
                //获取图片
                when (requestCode) {
                    ADD_IMG -> {
                        val path = list[0]
                        // These are copied before the upload starts, so an addImg call during the
                        // upload cannot change which slot this result fills.
                        val position = temPosition
                        val oldPath = tempOldPath
                        //显示加载图片
                        rvMark.startLoading(position)
                        //上传图片
                        ImageUploader.uploadImage(path, object : ImageUploader.UploadListener {
                            override fun onSuccess(results: String) {
                                LogUtils.e(results)
                                // The first uploaded image creates the map.
                                if (stepTwoBean.markImgIds == null) {
                                    val imgMap = mutableMapOf<String, String>()
                                    imgMap[path] = results
                                    stepTwoBean.markImgIds = imgMap
                                } else {
                                    // Replacing rebuilds a LinkedHashMap so the new entry keeps
                                    // the old one's place. For example, with {a→1, b→2}, oldPath a
                                    // and path c, the map becomes {c→result, b→2}.
                                    if (oldPath != null && stepTwoBean.markImgIds?.containsKey(oldPath) == true) {
                                        //替换数据
                                        val newMap = LinkedHashMap<String, String>()
                                        stepTwoBean.markImgIds?.forEach {
                                            if (it.key == oldPath) newMap[path] = results else newMap[it.key] = it.value
                                        }
                                        stepTwoBean.markImgIds = newMap
                                    } else {
                                        //直接添加
                                        stepTwoBean.markImgIds?.put(path, results)
                                    }
                                }
                                // The view is updated only after the map, so what is shown matches
                                // stepTwoBean.
                                rvMark.addImg(path, position)
                            }

                            override fun onFailure() {
                                // On failure the map is unchanged; only the loading state is
                                // cleared and a toast is shown.
                                rvMark.closeLoading()
                                ToastUtils.showLong("图片上传失败，请重试")
                            }
                        })
                    }
                }
            }
        }

    }

    /**
     * 时间拾取
     */
    private fun pickTime() {
        // This works the same as the report-time picker in step one, but it writes into the
        // visit-time field.
        val dialog = TimePickerDialog(context!!)
        dialog.title = "请选择时间"
        dialog.isUseOldTime = true
        dialog.isBetween = true
        dialog.onTimePickerListener = (object : TimePickerDialog.OnTimePickerListener {
            override fun picker(dialog: BaseDialog, string: String) {
                etVisitTime.text = string
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
