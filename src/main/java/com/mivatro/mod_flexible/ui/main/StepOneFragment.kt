/*
 * ID-card entry page. It lets the user pick front and back photos, shows them, and asks the
 * hosting FlexibleActivity to recognise each one. The image view clicks open ImagePicker with a
 * request code. onActivityResult takes the first returned path, shows it as a rounded image, and
 * after a short delay calls getOrcIdCard with the same code. The activity can fill the name,
 * number and address fields through setIdCardInfor or setDate and read them back through the
 * getters. Each of these methods calls requireView, so it throws if the fragment's view does not
 * exist.
 */
package com.mivatro.mod_flexible.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_flexible.FlexibleActivity
import com.mivatro.mod_flexible.R
import com.zhihu.matisse.Matisse

/**
 * [StepOneFragment] 身份证校验页
 */
class StepOneFragment : BaseFragment() {

    companion object {
        /**
         * These values serve as picker request codes and as the key passed to getOrcIdCard, so the
         * activity can tell which side a recognised photo is.
         */
        const val ID_CARD_FRONT = 1
        const val ID_CARD_REVERSE = 2
        private const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(sectionNumber: Int): StepOneFragment {
            return StepOneFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_flexible_one
    }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initEvent() {
        setOnClickListener(*arrayOf(requireView().findViewById<ImageView>(R.id.imgIdCardFront),
                requireView().findViewById<ImageView>(R.id.imgIdCardReverse),
                requireView().findViewById<Button>(R.id.btnNextStep)))
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.imgIdCardFront -> {
                with(activity ?: return) {
                    ImagePicker.openPickerForResult(this, ID_CARD_FRONT)
                }
            }
            R.id.imgIdCardReverse -> {
                with(activity ?: return) {
                    ImagePicker.openPickerForResult(this, ID_CARD_REVERSE)
                }
            }
            R.id.btnNextStep -> {
                with(activity ?: return) {
                    (this as FlexibleActivity).onSingleClick(requireView().findViewById<Button>(R.id.btnNextStep))
                }
            }
        }
    }

    /**
     * Nothing happens when data is null or Matisse returns no paths. Only list[0] is used, and
     * only request codes 1 and 2 are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            val list = Matisse.obtainPathResult(data)
            if (!list.isNullOrEmpty()) {
                when (requestCode) {
                    ID_CARD_FRONT -> {
                        setIdCardImgToView(
                                list[0],
                                requireView().findViewById<ImageView>(R.id.imgIdCardFront),
                                ID_CARD_FRONT
                        )
                    }
                    ID_CARD_REVERSE -> {
                        setIdCardImgToView(
                                list[0],
                                requireView().findViewById<ImageView>(R.id.imgIdCardReverse),
                                ID_CARD_REVERSE
                        )
                    }
                }
            }

        }
    }

    /**
     * Focus is cleared from both fields after filling them, so neither is left focused with the
     * new text.
     */
    fun setIdCardInfor(name: String, cardCode: String) {
        requireView().findViewById<EditText>(R.id.etIdCardCode).setText(cardCode)
        requireView().findViewById<EditText>(R.id.etIdCardName).setText(name)
        requireView().findViewById<EditText>(R.id.etIdCardCode).clearFocus()
        requireView().findViewById<EditText>(R.id.etIdCardName).clearFocus()
    }
    
    /**
     * Each getter returns whatever the field holds when it is called, including an empty string.
     */
    fun getAddrs(): String {
        return requireView().findViewById<EditText>(R.id.tvaAddr).text.toString()
    }
    
    fun getCardNo(): String {
        return requireView().findViewById<EditText>(R.id.etIdCardCode).text.toString()
    }

    fun getName(): String {
        return requireView().findViewById<EditText>(R.id.etIdCardName).text.toString()
    }

    /**
     * A null map leaves every field unchanged. Each image is loaded only when its value's string
     * form is non-empty.
     */
    fun setDate(data: Map<String, Any>?) {
        data?.let {
            requireView().findViewById<EditText>(R.id.tvaAddr).setText(data["address"].toString())
            requireView().findViewById<EditText>(R.id.etIdCardName).setText(data["name"].toString())
            requireView().findViewById<EditText>(R.id.etIdCardCode).setText(data["id_card_num"].toString())
            if (data["id_card_front_img"].toString().isNotEmpty()) {
                ImageLoader.loadRounded(context!!, data["id_card_front_img"].toString(), requireView().findViewById<ImageView>(R.id.imgIdCardFront), 4)
            }

            if (data["id_card_back_img"].toString().isNotEmpty()) {
                ImageLoader.loadRounded(context!!, data["id_card_back_img"].toString(), requireView().findViewById<ImageView>(R.id.imgIdCardReverse), 4)
            }
        }
    }

    /**
     * An empty path does nothing. The image appears immediately when a context exists, and
     * recognition is requested separately.
     */
    private fun setIdCardImgToView(result: String, imgView: ImageView, key: Int) {
        if (!TextUtils.isEmpty(result)) {
            context?.let {
                ImageLoader.loadRounded(it, result, imgView, 4)
            }

            // The front image view only supplies the handler for the 200 ms delay, even for the
            // reverse side. If the activity is gone when the delay ends, the block returns without
            // calling getOrcIdCard.
            requireView().findViewById<ImageView>(R.id.imgIdCardFront).postDelayed({
                with(activity ?: return@postDelayed) {
                    (this as FlexibleActivity).getOrcIdCard(result, key)
                }
            }, 200)
        }
    }
}
