/*
 * Shows help questions in a list, with the selected question's answer and images below it, and
 * lets the user send feedback. Each "settingHelper" emission builds a new HelperAdapter and fills
 * the answer area from the first item. Tapping a question marks it selected, swaps the answer text
 * and the image adapter's data, and scrolls back to the top. Tapping an image opens
 * PreviewImgsActivity through ARouter with the current image list and the tapped index. Text from
 * FeedBackDialog goes to submitFeedback, and "settingFeedBack" closes the dialog and shows a
 * toast.
 */
package com.mivatro.mod_setting.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_setting.HelperResponse
import com.mivatro.lib_common.customview.dialog.mod_setting.FeedBackDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_setting.R
import com.mivatro.mod_setting.adapter.HelperAdapter
import com.mivatro.mod_setting.adapter.HelperImagesAdapter
import com.mivatro.mod_setting.viewmodel.HelperViewModel
import java.io.Serializable

@Route(path = "/mod_setting/HelperActivity")
class HelperActivity : BaseMvvmActivity<HelperViewModel>(){

    /**
     * Created only when a non-empty list arrives; question taps update it through ?. and do
     * nothing to images while it is null.
     */
    private var imagesAdapter: HelperImagesAdapter? = null
    /**
     * Replaced on every tap of tvAskWaiter, so only the newest dialog is dismissed when feedback
     * succeeds.
     */
    private var feedBackDialog: FeedBackDialog? = null

    override fun setLayoutId() = R.layout.setting_helper_acitivty

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = getString(R.string.setting_help)
        findViewById<RecyclerView>(R.id.rvProblem).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvProblem).addItemDecoration(SpaceItemDecoration(2, 5f))
        findViewById<RecyclerView>(R.id.rvImgsHelper).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvImgsHelper).addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack), findViewById(R.id.tvAskWaiter))
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()

            R.id.tvAskWaiter -> {
                // A new dialog each time, so earlier input is not kept.
                feedBackDialog = FeedBackDialog(this)
                feedBackDialog?.onInputCompleteListener = (object : FeedBackDialog.OnInputCompleteListener {
                    override fun onComplete(content: String) {
                        viewModel?.submitFeedback(content)
                    }
                })
                feedBackDialog?.show()
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("settingHelper", List::class.java).observe(this, Observer {
            // Unchecked cast: every element is assumed to be a HelperResponse.
            val adapter = HelperAdapter(it as List<HelperResponse>?)
            adapter.bindToRecyclerView(findViewById(R.id.rvProblem))
            // setEmptyView with a layout id inflates against the bound RecyclerView, so
            // bindToRecyclerView has to be called first.
            adapter.setEmptyView(R.layout.common_empty_view)
            adapter.setOnItemClickListener { a, v, p ->
                adapter.setSelectedPosition(p)
                // Redraws every row so the highlight moves from the old selection to p.
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.tvAnswer).text = adapter.data[p].answer
                // A null img_arr becomes an empty list, which clears the images of the previously
                // selected question.
                imagesAdapter?.setNewData(adapter.data[p].img_arr ?: ArrayList())
                // Scrolls back to the top so a long new answer is read from its start.
                findViewById<ScrollView>(R.id.scrollView).scrollTo(0,0)
            }
            findViewById<RecyclerView>(R.id.rvProblem).adapter = adapter
            // The first question is shown by default; on a null or empty list, the answer text and
            // images are left as they were.
            if (it != null && it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvAnswer).text = it[0].answer
                imagesAdapter = HelperImagesAdapter(it[0].img_arr?.toMutableList() ?: mutableListOf())
                // Passes the image list currently shown, which changes as questions are picked,
                // together with the tapped position.
                imagesAdapter?.setOnItemClickListener { adapter, view, position ->
                    ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                            .withSerializable("images", imagesAdapter?.data as Serializable)
                            .withInt("images_index", position)
                            .withBoolean("isShowGrayStyle", true)
                            .navigation()
                }
                findViewById<RecyclerView>(R.id.rvImgsHelper).adapter = imagesAdapter
            }
        })
        registerSubscriber("settingFeedBack", Any::class.java).observe(this, Observer {
            // Closes only the most recently created feedback dialog.
            feedBackDialog?.dismiss()
            ToastUtils.showShort("您的反馈已提交")
        })
    }
}
