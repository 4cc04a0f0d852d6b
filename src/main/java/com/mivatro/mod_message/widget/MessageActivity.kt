package com.mivatro.mod_message.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.FragmentUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.MessageTitleBean
import com.mivatro.lib_common.bean.response.mod_message.MessageCountResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_message.R
import com.mivatro.mod_message.adapter.MessageTitleAdapter
import com.mivatro.mod_message.fragment.MessageListFragment
import com.mivatro.mod_message.fragment.SendMessageFragment
import com.mivatro.mod_message.viewmodel.MessageViewModel
import kotlinx.android.synthetic.main.msg_main_activity.*

@Route(path = "/mod_message_library/MessageActivity")
class MessageActivity : BaseMvvmActivity<MessageViewModel>() {


    private var currentPosition = 0
    private val fragments = mutableListOf<Fragment>()
    private var currentFragment: MessageListFragment? = null

    private var titleAdapter: MessageTitleAdapter? = null
    fun getTitleAdapter(): MessageTitleAdapter? = titleAdapter

    override fun setLayoutId(): Int = R.layout.msg_main_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = getString(R.string.msg_main_title)
        rvMsgType.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMsgType.addItemDecoration(SpaceItemDecoration(2, 1.0f))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnAllRead)
    }

    override fun initData() {
        initTitleAdapter()
        val data = titleAdapter?.data ?: mutableListOf()
        data.forEach { bean ->
            if (bean.type == "5") {
                fragments.add(SendMessageFragment())
            } else {
                fragments.add(MessageListFragment().apply { messageType = bean.type })
            }
        }
        FragmentUtils.add(supportFragmentManager, fragments, R.id.llContent, 0)
        currentFragment = fragments[0] as MessageListFragment
    }

    private fun initTitleAdapter() {
        val list = mutableListOf<MessageTitleBean>()
        list.add(MessageTitleBean("订单状态", "1"))
        list.add(MessageTitleBean("佣金消息", "2"))
        list.add(MessageTitleBean("系统消息", "0"))
        list.add(MessageTitleBean("业绩消息", "4"))
        if (!UserPermissionStore.isAlliance() &&!UserPermissionStore.isKoji()){
            list.add(MessageTitleBean("联盟消息", "3"))
        }else{
            list.add(MessageTitleBean("发送消息", "5"))
        }


        titleAdapter = MessageTitleAdapter(list)
        titleAdapter?.setOnItemClickListener { _, _, position ->
            titleAdapter?.let {
                if (titleAdapter!!.selectPosition(position)) {
                    val type = titleAdapter?.data?.get(position)?.type ?: "1"
                    btnAllRead.visibility = if (type == "5") View.GONE else View.VISIBLE
                    currentPosition = position
                    if (fragments[position] is MessageListFragment)
                        currentFragment = fragments[position] as MessageListFragment
                    //显示新的页面，隐藏旧的页面
                    FragmentUtils.showHide(position, fragments)
                }
            }
        }
        rvMsgType.adapter = titleAdapter
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnAllRead -> currentFragment?.reloadMessages()
        }
    }


    override fun dataObserver() {
        registerSubscriber("messageUnReadCount", MessageCountResponse::class.java)//未阅读消息数量
                .observe(this, Observer {
                    handleCount(it)
                })

    }

    private fun handleCount(response: MessageCountResponse?) {
        response?.let {
            titleAdapter?.data?.get(0)?.count = it.order
            titleAdapter?.data?.get(1)?.count = it.commission
            titleAdapter?.data?.get(2)?.count = it.system
            titleAdapter?.data?.get(3)?.count = it.performance
            if (!UserPermissionStore.isAlliance() && !UserPermissionStore.isKoji()) {
                titleAdapter?.data?.get(4)?.count = it.alliance
            }

            titleAdapter?.notifyDataSetChanged()
        }
    }



    companion object
    fun updateTitleSelection(isAllRead: Boolean = false) {

        if (isAllRead) {
            titleAdapter?.clearCount(currentPosition)
        } else {
            titleAdapter?.decrementCount(currentPosition)
        }
    }

}
