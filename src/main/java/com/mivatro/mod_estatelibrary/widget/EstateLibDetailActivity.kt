/*
 * Shows the details of one estate listing and lets the user change its share flag or its review
 * status. initData reads the estate type and status from the intent, sets up the commit button to
 * match, and asks the view model to load the detail. The loaded ProjectDetailResponse arrives on
 * the "estateDetail" subscriber and is spread over three sections: top facts, commission rows, and
 * the bottom image and floor plan lists. Button taps call the view model, and the results come
 * back on the "estateChangeStatus" and "estateShare" subscribers, which update the screen or close
 * it.
 */
package com.mivatro.mod_estatelibrary.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.EstateLibDetailBean
import com.mivatro.lib_common.bean.response.mod_estatelibrary.AgreementImgUrl
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDetailResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDool
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ShufflingFigureImg
import com.mivatro.lib_common.helper.CommissionFormatter
import com.mivatro.lib_common.customview.dialog.adapter.SingleGroupAdapter
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_estatelibrary.R
import com.mivatro.mod_estatelibrary.adapter.DoorModelDetailAdapter
import com.mivatro.mod_estatelibrary.adapter.EstateLibDetailAdapter
import com.mivatro.mod_estatelibrary.viewmodel.EstateLibDetailViewModel
import kotlinx.android.synthetic.main.estate_lib_detail_activity.*

@Route(path = "/mod_estate_library/EstateLibDetailActivity")
class EstateLibDetailActivity : BaseMvvmActivity<EstateLibDetailViewModel>() {

    // Defaults to "1"; "2" switches the page to alliance share mode with no commit button.
    private var estateType = "1"

    // Stays empty when estateType is "2", because only the other branch of initData reads it, so
    // the share toggle is never blocked in that mode.
    private var estateStatus = ""

    override fun setLayoutId(): Int = R.layout.estate_lib_detail_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = getString(R.string.estate_hang_dish_title)
    }

    override fun initEvent() {
        setOnClickListener(btnBack,btnCommit,tvChangeShare)
    }

    override fun initData() {
        if(intent != null) {
            estateType = intent.getStringExtra("estateType")
            // Type "2" hides the commit button and rewords the share row for the alliance; every
            // other type maps its status to a commit action below.
            if(estateType == "2")  {
                btnCommit.visibility = View.GONE
                tvIsShareTips.text = "对本联盟共享"
                tvShare.text = "共享后本联盟也可销售"
            } else {
                estateStatus = intent.getStringExtra("estateStatus")
                // Status picks the commit label and the action onSingleClick runs: "0" withdraws,
                // "10" resubmits, and "20" takes the listing down and shows tvStatus; any other
                // status hides the button.
                if (estateStatus == "0")
                    btnCommit.text = "撤回"
                else if (estateStatus == "10")
                    btnCommit.text = "重新提交"
                else if (estateStatus == "20") {
                    btnCommit.text = "下架盘源"
                    tvStatus.visibility = View.VISIBLE
                } else {
                    btnCommit.visibility = View.GONE
                }
            }
            // The same estateId is read from the intent again later by the share and status calls.
            viewModel?.loadProjectDetail(intent.getStringExtra("estateId"), estateType)
        }
    }

    override fun dataObserver() {
        // Each detail event rebuilds all three sections from the response, and the share checkbox
        // is checked only when is_share is "1".
        registerSubscriber("estateDetail", ProjectDetailResponse::class.java)
            .observe(this, Observer {
                it?.let { detailParam ->

                    fillTopList(detailParam)

                    fillCenterList(detailParam)

                    fillBottomSections(detailParam)

                    //是否对本联盟共享
                    cbIsShare.isChecked = detailParam.is_share == "1"
                }
            })

        registerSubscriber("estateChangeStatus", String::class.java)
            .observe(this, Observer {
                // The result string is the target status sent from btnCommit: "100" means the
                // withdrawal went through, so the edit page reopens for this estateId; anything
                // else is treated as the take-down result. Either way this page then closes.
                if(it == "100") {
                    ToastUtils.showShort("已为您撤回审核")
                    ARouter.getInstance().build("/mod_estate_library/EstateHangDishActivity")
                        .withString("estateId", intent.getStringExtra("estateId"))
                        .navigation()
                } else {
                    ToastUtils.showShort("以为您下架该盘源")
                }
                finish()
            })

        registerSubscriber("estateShare", Any::class.java)
            .observe(this, Observer {
                // The checkbox flips only once the share call answers, which matches the inverted
                // value sent in onSingleClick.
                cbIsShare.isChecked = !cbIsShare.isChecked
            })
    }

    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.tvChangeShare -> {
                // Statuses "30", "100" and "10" block sharing with a toast; otherwise the request
                // asks for the opposite of the current check state.
                if(estateStatus == "30" || estateStatus == "100" || estateStatus == "10")
                    ToastUtils.showShort("当前状态不可操作")
                else
                    viewModel?.shareProject(intent.getStringExtra("estateId"), !cbIsShare.isChecked, estateType)
            }
            R.id.btnCommit -> {
                // Status "20" sends target "30" and status "0" sends "100", and both results come
                // back on "estateChangeStatus"; status "10" opens the edit page directly without a
                // request.
                when(estateStatus) {
                    "20" -> {
                        //下架盘源
                        viewModel?.changeStatus(intent.getStringExtra("estateId"), "30")
                    }
                    "0" -> {
                        //撤回
                        viewModel?.changeStatus(intent.getStringExtra("estateId"), "100")

                    }
                    "10" -> {
                        //重新提交
                        ARouter.getInstance().build("/mod_estate_library/EstateHangDishActivity")
                            .withString("estateId", intent.getStringExtra("estateId"))
                            .navigation()
                    }
                }
            }

            R.id.btnBack -> {
                finish()
            }
        }
    }

    //填充顶部列表
    private fun fillTopList(detailParam: ProjectDetailResponse) {
        rvTop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvTop.addItemDecoration(SpaceItemDecoration(2, 10f))
        val topList = ArrayList<EstateLibDetailBean>()
        topList.add(EstateLibDetailBean("楼盘名称", detailParam.project_name))
        topList.add(EstateLibDetailBean("开发商", detailParam.developer_name))
        topList.add(EstateLibDetailBean("联盟佣金", detailParam.alliance_commission + "元"))
        topList.add(EstateLibDetailBean("分销级别", levelName(detailParam.sale_level)))
        topList.add(EstateLibDetailBean("分销公司", detailParam.sale_company))
        topList.add(EstateLibDetailBean("合作时间", detailParam.start_time + " 至 " + detailParam.end_time))
        topList.add(EstateLibDetailBean("楼盘地址", detailParam.address))
        topList.add(EstateLibDetailBean("楼盘均价", detailParam.price_scope))
        rvTop.adapter = EstateLibDetailAdapter(topList)
    }

    // Maps sale_level codes "1", "2" and "3" to their labels; null or any other code gives "无".
    private fun levelName(saleLevel: String?): String {
        if(saleLevel == "1")
            return "一级"
       else if(saleLevel == "2")
            return "二级"
        else if(saleLevel == "3")
            return "独家"
        return "无"
    }

    private fun fillCenterList(detailParam: ProjectDetailResponse) {
        rvCenter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvCenter.addItemDecoration(SpaceItemDecoration(2, 10f))
        val centerList = CommissionFormatter.buildProjectItems(detailParam.project_commission_arr)

        // The policy row is appended after the commission rows, so it is always last.
        centerList.add(EstateLibDetailBean("优惠政策", detailParam.preferential_policy))
        rvCenter.adapter = EstateLibDetailAdapter(centerList)
        // Size 1 means there are no commission rows. For example, no commission entries together
        // with an empty preferential_policy hides the whole section.
        if(centerList.size == 1 && TextUtils.isEmpty(centerList[0].content))
            rvCenter.visibility = View.GONE
    }

    private fun fillBottomSections(detailParam: ProjectDetailResponse) {
        //卖点解读
        tvInterpretation.text = detailParam.project_intro
        //轮播图片
        rvLoopImgs.layoutManager = GridLayoutManager(this, 4)
        // Carousel images use a 4 column grid and agreement photos a 3 column grid; each adapter
        // gets its own listener, which opens the preview on that adapter's URL list.
        val loopAdapter = SingleGroupAdapter(shufflingUrls(detailParam.shuffling_figure_imgs))
        loopAdapter.isCanChangeData = false
        loopAdapter.setOnItemChildClickListener(LooperItemClickListener(loopAdapter))
        rvLoopImgs.adapter = loopAdapter
        //协议照片
        rvAgreement.layoutManager = GridLayoutManager(this, 3)
        val agreeAdapter = SingleGroupAdapter(agreementUrls(detailParam.agreement_img_url))
        agreeAdapter.isCanChangeData = false
        agreeAdapter.setOnItemChildClickListener(AgreementItemClickListener(agreeAdapter))
        rvAgreement.adapter = agreeAdapter
        //户型
        rvDoorModel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val doorModelAdapter = DoorModelDetailAdapter(detailParam.project_dool.toMutableList())
        // The image and caption lists are both built from doorModelAdapter.data in the same order,
        // so position points at the matching plan and caption.
        doorModelAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                .withSerializable("images", houseImages(doorModelAdapter.data))
                .withSerializable("imagesTips", doolDescriptions(doorModelAdapter.data))
                .withInt("images_index", position)
                .withBoolean("isShowGrayStyle", true)
                .navigation()
        }
        rvDoorModel.adapter = doorModelAdapter

        // Each bottom block hides when it has nothing to show: no floor plans, no carousel images,
        // or an empty intro.
        if(doorModelAdapter.data.size == 0)
            llDoorModel.visibility = View.GONE
        if(loopAdapter.data.size == 0)
            llLooper.visibility = View.GONE
        if(TextUtils.isEmpty(detailParam.project_intro))
            llInterpretation.visibility = View.GONE

        // llBottom hides only when all three blocks are hidden; the agreement photo count is not
        // part of this check.
        if(llDoorModel.visibility == View.GONE &&
            llLooper.visibility == View.GONE &&
            llInterpretation.visibility == View.GONE
        )
            llBottom.visibility = View.GONE
    }

    // Keeps the response order so grid positions line up with the preview index.
    private fun agreementUrls(agreementImgUrl: List<AgreementImgUrl>): MutableList<String> {
        val list = ArrayList<String>()
        agreementImgUrl.forEach { list.add(it.imgurl) }
        return list
    }

    private fun shufflingUrls(shufflingFigureImgs: List<ShufflingFigureImg>): MutableList<String> {
        val list = ArrayList<String>()
        shufflingFigureImgs.forEach { list.add(it.imgurl) }
        return list
    }

    // One URL per floor plan, in adapter order.
    private fun houseImages(data: MutableList<ProjectDool>): ArrayList<String> {
        val list = ArrayList<String>()
        data.forEach { list.add(it.house_img) }
        return list
    }

    private fun doolDescriptions(data: MutableList<ProjectDool>): ArrayList<String> {
        val list = ArrayList<String>()
        data.forEach {
            // Example: room 3, hall 2, toilet 1, proportion 89 and total_price 120 give "3室2厅1卫 |
            // 89 120".
            list.add("${it.room}室${it.hall}厅${it.toilet}卫 | ${it.proportion} ${it.total_price}")
        }
        return list
    }

}
