/*
 * Page with two underlined link texts and a close button that sends each action either to a dialog
 * or to the hosting FlexibleActivity. initView restyles the links, initEvent registers the three
 * views, and onSingleClick routes by view id. The close click and submitted feedback go back to
 * the activity, and the contract link reads the activity's urlContract at the moment of the click.
 */
package com.mivatro.mod_flexible.ui.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.customview.dialog.ReadPdfDialog
import com.mivatro.lib_common.customview.dialog.mod_setting.FeedBackDialog
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_flexible.FlexibleActivity
import com.mivatro.mod_flexible.R

class StepFourFragment : BaseFragment() {



    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Stores sectionNumber under ARG_SECTION_NUMBER in a fresh arguments Bundle.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): StepFourFragment {
            return StepFourFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_flexible_four
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each link keeps the text from its layout; only an underlined copy built by
        // SpanUtils.underlineText replaces it.
        requireView().findViewById<TextView>(R.id.btnLinkContract).text = SpanUtils.underlineText(requireView().findViewById<TextView>(R.id.btnLinkContract).text.toString(), 0)
        requireView().findViewById<TextView>(R.id.btnLinkFeed).text = SpanUtils.underlineText(requireView().findViewById<TextView>(R.id.btnLinkFeed).text.toString(), 0)
    }

    override fun initEvent() {
        setOnClickListener(*arrayOf(requireView().findViewById<TextView>(R.id.btnLinkContract),
                requireView().findViewById<TextView>(R.id.btnLinkFeed),
                requireView().findViewById<Button>(R.id.btnClose)))
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> {
                // A detached fragment has no activity, so the click is dropped; otherwise the
                // close button itself is passed on, and the activity's handler decides what
                // closing does.
                with(activity ?: return) {
                    (this as FlexibleActivity).onSingleClick(requireView().findViewById<Button>(R.id.btnClose))
                }
            }
            R.id.btnLinkContract -> {
                val url = (activity as FlexibleActivity).urlContract
                // A null or empty urlContract shows a toast instead of the PDF dialog, so the user
                // can tap again once it is set.
                if (url ==null || url.isEmpty()) {
                    ToastUtils.showLong("正在加载协议内容，请稍后在重试")
                } else {
                    ReadPdfDialog.show(context,url)
                }

            }
            R.id.btnLinkFeed -> {
                val dialog = FeedBackDialog(context!!)
                // The listener captures dialog, so it can close it after handing the typed content
                // to the activity's feedBack.
                dialog.onInputCompleteListener = (object : FeedBackDialog.OnInputCompleteListener {
                    override fun onComplete(content: String) {
                        (activity as FlexibleActivity).feedBack(content)
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
        }
    }
}
