/*
 * Runs a two-tab message screen: one tab is a send form, the other a paged list of past pushes.
 * Clicks and refresh gestures call MessageViewModel, and the results come back on the
 * "pushHistory", "allStore" and "msgSendSuccess" event channels watched in dataObserver. The
 * form's values are collected in the view model's squadronIds map under title, content, target and
 * squadron_ids before sendMessage is called. The store picker is built once and reused until a
 * cancel or a successful send clears it.
 */
package com.mivatro.mod_message.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.mod_message.PushMsgHistoryResponse
import com.mivatro.lib_common.bean.response.mod_team.AllStoreOnTeamResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.MulitPickDialog
import com.mivatro.lib_common.customview.dialog.mod_message.MsgPushHistoryDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_message.R
import com.mivatro.mod_message.adapter.MsgPushHistoryAdapter
import com.mivatro.mod_message.viewmodel.MessageViewModel
import kotlinx.android.synthetic.main.msg_send_message_fragment.*

/**
 * 发送消息
 */
class SendMessageFragment : BaseMvvmFragment<MessageViewModel>() {

    // Created on the first non-null history list; while it is null, no list is bound to
    // rvSendHistory.
    private var adapter : MsgPushHistoryAdapter? = null
    // Cached picker, so reopening it keeps earlier checks; it is set back to null on cancel or
    // after a successful send, and the next open builds a fresh one.
    private var dialog : MulitPickDialog? = null

    override fun setLayoutId(): Int = R.layout.msg_send_message_fragment

    override fun initView(savedInstanceState: Bundle?) {
        rvSendHistory.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        rvSendHistory.addItemDecoration(SpaceItemDecoration(2,5f))
    }

    override fun initEvent() {
        setOnClickListener(btnHisPage,btnSendPage,tvStoreName,btnSend)
        // Refresh passes true and load-more uses the default; both results arrive through the
        // pushHistory observer.
        rfreshSendHistory.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPushHistory()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPushHistory(true)
            }
        })
    }

    override fun initData() {
        // autoRefresh fires onRefresh, so the first page loads through the same listener as a
        // pull-down.
        rfreshSendHistory.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            // Both tab buttons share one branch; the clicked id decides which page shows.
            R.id.btnHisPage,R.id.btnSendPage -> setPageVisibility(v.id == R.id.btnHisPage)
            R.id.btnSend -> {
                // The && stops early, so the content check runs only after the title check has
                // passed.
                if (!emptyToast(etTitle,"请填写消息标题") && !emptyToast(etContent,"请填写消息内容")){
                    viewModel?.squadronIds?.set("title",getText(etTitle))
                    viewModel?.squadronIds?.set("content",getText(etContent))
                    // The target is "1" when rbtnAgent is checked and "2" otherwise.
                    viewModel?.squadronIds?.set("target",if (rbtnAgent.isChecked) "1" else "2")
                    viewModel?.sendMessage()
                }
            }
            // This only requests the store list; the picker opens later in the allStore observer.
            R.id.tvStoreName -> viewModel?.loadAllStoreOnTeam()
        }
    }

    // true shows the history page with its underline and highlights btnHisPage; false does the
    // reverse for the send page.
    private fun setPageVisibility(isHis : Boolean){
        laytHisPage.visibility = if (isHis) View.VISIBLE else View.GONE
        rlaySendPage.visibility = if (isHis) View.GONE else View.VISIBLE
        hisPageLine.visibility = if (isHis) View.VISIBLE else View.GONE
        sendPageLine.visibility= if (isHis) View.GONE else View.VISIBLE
        if (isHis){
            btnHisPage.setTextColor(ColorUtils.getColor(R.color.white))
            btnSendPage.setTextColor(ColorUtils.getColor(R.color.gray999999))
            btnSendPage.background = null
            btnHisPage.setBackgroundResource(R.drawable.msg_main_send_msg_select_shape)
        }else {
            btnSendPage.setTextColor(ColorUtils.getColor(R.color.white))
            btnHisPage.setTextColor(ColorUtils.getColor(R.color.gray999999))
            btnHisPage.background = null
            btnSendPage.setBackgroundResource(R.drawable.msg_main_send_msg_select_shape)
        }
    }

    override fun dataObserver() {
        observeEvent("pushHistory",PushMsgHistoryResponse::class.java).observe(this,Observer<PushMsgHistoryResponse>{
            // The refresh indicator is finished before the null check, so it stops even when no
            // data comes back.
            rfreshSendHistory.finishRefresh()
            if (it == null){
                rfreshSendHistory.finishLoadMore()
                return@Observer
            }
            tvSendTimes.text = "当月可发送次数： ${it?.times}  次"
            val list = it?.list ?: mutableListOf()
            // A page with fewer than 10 items counts as the last one: 7 items turns off load-more,
            // and exactly 10 keeps it on.
            if (list.size < 10){
                rfreshSendHistory.finishLoadMoreWithNoMoreData()
            }else rfreshSendHistory.finishLoadMore()
            if (it?.list != null){
                // The first non-null list creates the adapter, whatever its page; after that, page
                // "1" replaces the data and any other page appends.
                if (adapter == null){
                    adapter = MsgPushHistoryAdapter(it.list.toMutableList())
                    adapter?.setOnItemClickListener { _, _, position ->
                        activity?.let { context ->
                            adapter?.data?.get(position)?.let { MsgPushHistoryDialog(context,it).show() }
                        }
                    }
                    // setEmptyView with a layout id inflates against the bound RecyclerView, so
                    // binding must come first.
                    adapter?.bindToRecyclerView(rvSendHistory)
                    adapter?.setEmptyView(R.layout.msg_empty_view)
                }else if (it?.current_page == "1"){
                    adapter?.setNewData(it.list.toMutableList())
                }else adapter?.addData(it.list)
            }
        })
        observeEvent("allStore",List::class.java).observe(this,Observer<List<*>?>{ stores ->
            if (stores != null){
                val list = mutableListOf<String>()
                (stores as List<AllStoreOnTeamResponse>).forEach {
                    list.add(it.name)
                }
                // Only a new dialog gets the list; a reused one keeps its rows and checks from
                // before.
                if (dialog == null){
                    activity?.let { context ->
                        dialog = MulitPickDialog(context)
                        dialog?.title = "请选择门店"
                        dialog?.data = list
                        dialog?.onConfirmClickListener = (object : BaseDialog.OnClickListener{
                            override fun onClick(dialog: BaseDialog) {
                                val ids = StringBuilder()
                                val names = StringBuilder()
                                // Reads the fragment's cached field, not the callback's dialog
                                // parameter.
                                val size = this@SendMessageFragment.dialog!!.adapterData.size
                                // index 0 is the "all" entry, store entries start at 1
                                for (i in 1 until size){
                                    if (this@SendMessageFragment.dialog!!.adapterData[i].isCheck){
                                        // Commas go only between entries; checked rows 1 and 3
                                        // give "idOf0,idOf2" from stores[0] and stores[2].
                                        if (ids.isNotEmpty()) ids.append(",")
                                        if (names.isNotEmpty()) names.append(",")
                                        ids.append(stores[i - 1].id)
                                        names.append(stores[i - 1].name)
                                    }
                                }
                                // When row 0 is checked the label reads "全部", but the ids still
                                // come only from the store rows that are checked.
                                tvStoreName.text = if (this@SendMessageFragment.dialog!!.adapterData[0].isCheck) "全部" else names
                                // Nothing checked stores an empty string.
                                viewModel?.squadronIds?.set("squadron_ids",ids.toString())
                                dialog.dismiss()
                            }
                        })
                        dialog?.onCancleClickListener = (object : BaseDialog.OnClickListener{
                            override fun onClick(dialog: BaseDialog) {
                                dialog.dismiss()
                                // Dropping the cache means the next tap builds a picker with no
                                // checks.
                                this@SendMessageFragment.dialog = null
                            }
                        })
                    }
                }
                dialog?.show()
            }
        })
        // After a send succeeds, the form is reset, the picker is dropped and the screen switches
        // to history, then a refresh runs so the new push shows.
        observeEvent("msgSendSuccess",Any::class.java).observe(this,Observer<Any>{
            activity?.let {
                CustomToast.show(it, "发送成功", 2)
                etTitle.setText("")
                etContent.setText("")
                tvStoreName.text = "全部 "
                rbtnAgent.isChecked = true
                dialog = null
                setPageVisibility(true)
                rfreshSendHistory.autoRefresh()
            }
        })
    }

    // Only defers to the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
