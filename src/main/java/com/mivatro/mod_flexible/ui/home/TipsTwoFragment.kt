/*
 * Last welcome page. It shows a greeting that names the inviting squadron from LoginStore, with
 * that name colored. Its close button finishes the host activity, ending the welcome flow.
 */
package com.mivatro.mod_flexible.ui.home

import android.os.Bundle
import android.view.View
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_flexible.R
import kotlinx.android.synthetic.main.fragment_tips_two.*

class TipsTwoFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = TipsTwoFragment()
    }

    override fun setLayoutId(): Int = R.layout.fragment_tips_two

    override fun initView(savedInstanceState: Bundle?) {
        val bemStrWelcome =
            "欢迎您登录，这是${LoginStore.getSquadronName()}的邀请，此项目佣金高、结佣快"
        // The text before the name is 8 characters, so the colored range begins at 8 and spans the
        // name's length. For example, a 4-character name colors offsets 8 to 12.
        tvWelcomeTitle.text = SpanUtils.colorResRange(
            context!!,
            R.color.blue1691BA,
            bemStrWelcome,
            8,
            LoginStore.getSquadronName().length + 8
        )
    }

    override fun initEvent() {
        setOnClickListener(btnClose)
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> {
                // The activity is null once the fragment is detached; the safe call then skips
                // finishing.
                activity?.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
