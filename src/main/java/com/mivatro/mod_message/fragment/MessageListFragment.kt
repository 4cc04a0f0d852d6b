/*
 * Shows a pull-to-refresh, paged list of messages of one type and opens a detail dialog for a
 * tapped message, which can route on to a related screen. Every resume calls autoRefresh, which
 * reaches the view model's loadMessageList; the fragment is told of results through the
 * "messageList" event. The first list that arrives builds the adapter, and later lists either
 * replace its data or are appended to it. Tapping a row marks the message read on the view model
 * and in the adapter. The "allRead" event marks every row read.
 */
package com.mivatro.mod_message.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.mod_message.MessageListResponse
import com.mivatro.lib_common.customview.dialog.mod_message.MsgContentDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_message.R
import com.mivatro.mod_message.adapter.MessageContentAdapter
import com.mivatro.mod_message.viewmodel.MessageViewModel
import com.mivatro.mod_message.widget.MessageActivity
import kotlinx.android.synthetic.main.msg_list_fragment.*

class MessageListFragment : BaseMvvmFragment<MessageViewModel>() {
    // Passed to every load and read call, and compared with "0", "3" and "4" to choose dialog and
    // navigation behaviour, so it must be set before the fragment resumes.
    var messageType = ""
    override fun setLayoutId(): Int {
        return R.layout.msg_list_fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        rvMsg.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvMsg.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh fires onRefresh below, so the list is reloaded each time the fragment comes
        // back to the foreground.
        refreshLayout.autoRefresh()
    }

    override fun initData() {
    }

    override fun initEvent() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadMessageList(messageType)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The extra true argument is the only difference from onLoadMore.
                viewModel?.loadMessageList(messageType, true)
            }
        })
    }

    override fun onSingleClick(view: View) {
    }

    override fun dataObserver() {
        observeEvent("messageList", MessageListResponse::class.java)
            .observe(this, object : Observer<MessageListResponse?> {
                override fun onChanged(data: MessageListResponse?) {
                    handleResponse(data)
                }

                private fun handleResponse(data: MessageListResponse?) {
                    // This is called for load-more results too, so the refresh indicator is
                    // stopped whichever gesture started the request.
                    refreshLayout.finishRefresh()
                    val size = data?.list?.size ?: 0
                    // A page of fewer than 10 items ends paging. For example, 7 items disable
                    // load-more, while 10 items leave it on. A null response or null list counts
                    // as 0.
                    if (size < 10)
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    else
                        refreshLayout.finishLoadMore()

                    data?.list?.let {
                        // The adapter is created from the first non-null list whatever its page
                        // number; only later lists check current_page.
                        if (adapter == null)
                            setupAdapter(it)
                        else {
                            // current_page is a string, so only the exact text "1" resets the
                            // list.
                            if (data.current_page == "1")
                                adapter?.setNewData(data.list.toMutableList())
                            else
                                adapter?.addData(data.list)
                        }
                    }
                }

            })
        observeEvent("allRead", Any::class.java)
            .observe(this, Observer {
                // Only updates local rows; the host title is updated only when the activity is a
                // MessageActivity.
                adapter?.markAllRead()
                (activity as? MessageActivity)?.updateTitleSelection(true)
            })
    }

    // Stays null until the first list arrives, which is why every use is null-safe.
    private var adapter: MessageContentAdapter? = null
    private fun setupAdapter(list: List<MessageListResponse.DataBean>) {
        adapter = MessageContentAdapter(list.toMutableList())
        adapter?.bindToRecyclerView(rvMsg)
        adapter?.setEmptyView(R.layout.msg_empty_view)
        // The lambda's own adapter parameter shadows the field, hence the explicit this.adapter
        // below.
        adapter?.setOnItemClickListener { adapter, view, position ->
            this.adapter?.data?.get(position)?.let {
                (activity as? MessageActivity)?.updateTitleSelection()
                // The close-button hint is false for types "0" and "3" and true for every other
                // type, before showMessageDialog refines it.
                showMessageDialog(
                    it,
                    (messageType != "0" && messageType != "3")
                )
                // The read state is sent to the view model and then applied to the same row
                // position locally, without waiting for a response.
                viewModel?.markMessageRead(it.id)
                this.adapter?.markRead(position)
            }
        }
        rvMsg.adapter = adapter
    }

    private fun showMessageDialog(
        bean: MessageListResponse.DataBean,
        showCloseBtn: Boolean
    ) {
        // Recomputed flag. Type "1" with order_type "1" gives true. Type "0" with a non-empty
        // h5_link gives true. Any non-empty router_url gives true regardless of the rest.
        val showCloseBtn = (showCloseBtn && bean.order_type != "0")
                || (messageType == "0" && bean.h5_link != "")
                || !TextUtils.isEmpty(bean.router_url)
        activity?.let {
            MsgContentDialog(it, "消息详情").apply {
                content = bean.content
                title = bean.title
                showRightCloseBtn = showCloseBtn
                // The confirm label follows the recomputed flag, not the parameter.
                comfirmBtnText = if (showCloseBtn) "查看详情" else "确定"
                onCofirmListener = (object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        dialog.dismiss()
                        // Priority order: a configured router_url wins, then type "4", then the
                        // link and order handling.
                        if (!TextUtils.isEmpty(bean.router_url)) {//如果有配置跳转地址
                            val postcard = ARouter.getInstance().build(bean.router_url)
                            fillPostcardParams(bean.list, postcard)
                                .navigation()
                        } else if (messageType == "4") {
                            // Both time values are built from start_time and end_time in
                            // TimeUtils' default pattern. One joins the two millisecond values
                            // with "-". The other replaces dashes with dots, keeps only the part
                            // before the first space, and joins the two parts with "至".
                            ARouter.getInstance().build("/mod_statistic_library/SaleTrendModDataActivity")
                                .withString(
                                    "statisticTimeMill",
                                    TimeUtils.string2Millis(bean.start_time).toString() + "-" + TimeUtils.string2Millis(
                                        bean.end_time
                                    )
                                )
                                .withString(
                                    "statisticTime",
                                    bean.start_time.replace("-", ".").split(" ")[0] + "至" + bean.end_time.replace(
                                        "-",
                                        "."
                                    ).split(" ")[0]
                                )
                                .withInt("statisticViewId", -1)
                                .withBoolean("isFormMsg", true)
                                .navigation()
                        } else {
                            // Opens the link with ACTION_VIEW. The order routing below can still
                            // follow, so both may launch.
                            if (messageType == "0" && bean.h5_link != "") {
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                val content_url: Uri = Uri.parse(bean.h5_link)
                                intent.data = content_url
                                this@MessageListFragment.context?.startActivity(intent)
                            }
                            if (showCloseBtn) {
                                // order_type "1" and "2" pick between two families of detail
                                // screens, and message_type "2" picks the decoration variant
                                // within each. Any other order_type only dismisses the dialog.
                                if (bean.order_type == "1") {
                                    ARouter.getInstance()
                                        .build(
                                            if (bean.message_type == "2")//装修
                                                "/mod_order/AgentDecorationDetailsActivity"
                                            else "/mod_order/OrderDetailsActivity"
                                        )
                                        .withString("orderId", bean.belong_id)
                                        .navigation()
                                } else if (bean.order_type == "2") {
                                    ARouter.getInstance()
                                        .build(
                                            if (bean.message_type == "2")//装修
                                                "/mod_order/WaiterDecorationDetailsActivity"
                                            else "/mod_order/WaiterOrderDetailsActivity"
                                        )
                                        .withString("orderId", bean.belong_id)
                                        .navigation()
                                }
                            }
                        }
                    }
                })
                show()
            }
        }
    }

    // Despite its name, this asks the view model to mark all messages of this type read.
    fun reloadMessages() {
        viewModel?.readAllMessages(messageType)
    }

    fun fillPostcardParams(
        list: List<MessageListResponse.DataBean.ParamsBean>,
        postcard: Postcard
    ): Postcard {
        // Entries with an unrecognised type are skipped. toInt and toFloat throw
        // NumberFormatException on text that isn't a number. toBoolean yields true only for
        // "true", in any case.
        list.forEach { param ->
            when (param.type) {
                "String" -> {
                    postcard.withString(param.key, param.value)
                }
                "Int" -> {
                    postcard.withInt(param.key, param.value.toInt())
                }
                "Float" -> {
                    postcard.withFloat(param.key, param.value.toFloat())
                }
                "Boolean" -> {
                    postcard.withBoolean(param.key, param.value.toBoolean())
                }
            }
        }
        // The same postcard is returned so the caller can chain navigation().
        return postcard
    }


}
