/*
 * Agreement page with a link, a checkbox and a next button. On initData it asks the hosting
 * FlexibleActivity for sign info. The link opens whatever url was last set through setInitInfo.
 * The next button is forwarded to the activity, which can read the checkbox through isCheckLink.
 */
package com.mivatro.mod_flexible.ui.main

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.customview.dialog.ReadPdfDialog
import com.mivatro.mod_flexible.FlexibleActivity
import com.mivatro.mod_flexible.R

class StepThreeFragment : BaseFragment() {
    /**
     * Both stay null until setInitInfo runs, and only url is read here.
     */
    var title: String? = null
    var url: String? = null


    companion object {

        private const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(sectionNumber: Int): StepThreeFragment {
            return StepThreeFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_flexible_three
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initEvent() {

        setOnClickListener(*arrayOf(requireView().findViewById<TextView>(R.id.tvLink),
                requireView().findViewById<FrameLayout>(R.id.btnNextStep)))
    }

    /**
     * Casts the host to FlexibleActivity, so any other host activity throws a ClassCastException
     * here.
     */
    override fun initData() {
        (activity as FlexibleActivity).getSignInfo()
    }

    fun isCheckLink(): Boolean {

        // Reports the checkbox state at the moment of the call and does not track changes.
        return requireView().findViewById<CheckBox>(R.id.cbLogin).isChecked
    }

    fun setInitInfo(title: String?, url: String?) {
        this.title = title
        this.url = url
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.tvLink -> {
                // Until setInitInfo provides a non-empty url, tapping the link shows a toast
                // instead of the PDF dialog.
                if (url == null || url?.isEmpty() == true) {
                    ToastUtils.showLong("正在加载协议内容，请稍后在重试")
                } else {
                    // Opens the document for reading only.
                    ReadPdfDialog.show(context,  url)

                }

            }
            R.id.btnNextStep -> {
                // Here the next button is a FrameLayout, and that view is handed to the activity's
                // click handler.
                with(activity ?: return) {
                    (this as FlexibleActivity).onSingleClick(requireView().findViewById<FrameLayout>(R.id.btnNextStep))
                }
            }
        }
    }
}
