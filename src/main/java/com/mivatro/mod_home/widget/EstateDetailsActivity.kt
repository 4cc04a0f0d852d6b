/*
 * Shows one property project's details, loaded from the "projectId" extra, and lets the user open
 * the report screen or call the project contact. initData asks the view model to load the details.
 * The "estateDetails" observer stores the response in detailResponse, fills the header text,
 * banner and type tags, then builds the tab pages from that same response. The report button and
 * the contact row both read detailResponse, so they only act once a response has arrived. A tip
 * strip stays hidden for good after the user taps it once, through a per-class flag in LoginStore.
 */
package com.mivatro.mod_home.widget

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.stx.xhb.xbanner.XBanner
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragmentPageAdapter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.BannerDataBean
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.lib_common.utils.TabLayoutUtils
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_home.R
import com.mivatro.mod_home.adapter.ProjectTypeAdapter
import com.mivatro.mod_home.fragment.EstateApartmentFragment
import com.mivatro.mod_home.fragment.EstateDataPackFragment
import com.mivatro.mod_home.fragment.EstatePolicyFragment
import com.mivatro.mod_home.viewmodel.EstateDetailsViewModel
import kotlinx.android.synthetic.main.home_estate_details_activity.*
import java.io.Serializable

/**
 * ARouter opens this screen by this path; callers pass the project id as the "projectId" string
 * extra.
 */
@Route(path = "/mod_home/EstateDetailsActivity")
class EstateDetailsActivity : BaseMvvmActivity<EstateDetailsViewModel>() {

    /**
     * Pages for the tab view pager, in tab order: apartment, policy, then the data pack when the
     * project has resources.
     */
    private val fragments: MutableList<Fragment> = arrayListOf()
    /**
     * Latest details from the observer; null until the first response, which is why the click
     * handlers use safe calls.
     */
    private var detailResponse: EstateDetailResponse? = null

    private var projectTypeAdapter: ProjectTypeAdapter? = null
    /**
     * Both are assigned in setupViewPager; reading either before the first response arrives
     * throws, as lateinit requires.
     */
    private lateinit var apartmentFragment: EstateApartmentFragment
    private lateinit var policyFragment: EstatePolicyFragment
    /**
     * Stays null when the project has no resources, since that tab is then left out.
     */
    private var dataPackFragment: EstateDataPackFragment? = null

    override fun setLayoutId(): Int {
        return R.layout.home_estate_details_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnTitleCommit.text = "报备"
        btnBack.text = "楼盘详情"
        // The tip strip shows until the user taps it once; that tap sets this class's flag in
        // onSingleClick.
        llTips.visibility = if (LoginStore.getClassFlag(EstateDetailsActivity::class.java)) View.GONE else View.VISIBLE
        tvTipsContent.text = "报备提醒：客户到访需提前3小时报备"

        rvProjectType.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvProjectType.addItemDecoration(SpaceItemDecoration(1, 5f))
    }

    override fun dataObserver() {
        registerSubscriber("estateDetails", EstateDetailResponse::class.java).observe(this, Observer {
            // A null emission leaves whatever is already on screen untouched.
            if (null == it) {
                return@Observer
            }
            detailResponse = it
            tvEstateName.text = it.name
            tvTime.text = "合作时间: ${it.start_time} 至 ${it.end_time}"
            tvProjecter.text = "签约人: ${it.project_provider_name}"
            val phoneInfo = "联系电话: ${it.project_provider_mobile}"
            // Index 6 skips the six-character label prefix, so only the phone number itself is
            // underlined and coloured.
            tvPhoneNum.text = SpanUtils.underlineAndColorRange(this, R.color.blue1691BA, phoneInfo, 6, phoneInfo.length)
            // Falls back to placeholder text when sale_company is null.
            tvCompany.text = "驻场公司: ${it.sale_company ?: "暂无驻场公司"}"

            loadBanners(it.project_imgs)

            //楼盘类型
            val projectList = it.project_type.split(",").toMutableList()
            if ("1" == it.is_charge) {
                projectList.add(0, "垫佣")
            }
            projectTypeAdapter = ProjectTypeAdapter(R.layout.home_estate_details_project_type_item, projectList)
            projectTypeAdapter?.setHighlighted(true)
            rvProjectType.adapter = projectTypeAdapter

            // Tabs are built only after detailResponse is set, because each fragment is handed
            // that response.
            setupViewPager()
        })
    }

    private fun setupViewPager() {
        apartmentFragment = EstateApartmentFragment()
        apartmentFragment.detailResponse = detailResponse
        policyFragment = EstatePolicyFragment()
        policyFragment.setEstateDetail(detailResponse)
        fragments.add(apartmentFragment)
        fragments.add(policyFragment)

        val titles = mutableListOf<String>("  楼盘简介  ", "  佣金政策  ")
        // The data pack page and its title are added only when project_resource is non-null and
        // non-empty, giving three tabs instead of two; titles go in the same order as fragments so
        // each index pairs a title with its page.
        if (!detailResponse?.project_resource.isNullOrEmpty()) {
            dataPackFragment = EstateDataPackFragment()
            dataPackFragment?.setEstateDetail(detailResponse)
            fragments.add(dataPackFragment!!)
            titles.add(" 资料包 ")
        }

        val adapter = BaseFragmentPageAdapter(supportFragmentManager)
        adapter.fragmentList = fragments
        adapter.titles = titles
        viewPager.adapter = adapter
        // A limit equal to the page count keeps every tab page alive, so none is torn down when
        // the user swipes away from it.
        viewPager.offscreenPageLimit = adapter.fragmentList.size
        tabLayout.setupWithViewPager(viewPager)

        TabLayoutUtils.setTabSpacingIncludingFirst(tabLayout, 3f, false)
    }

    private fun loadBanners(imgsUrl: List<String>?) {
        // Without an image list the banner gets no data, page counter or click handler.
        if (null == imgsUrl) {
            return
        }
        val bannerData: ArrayList<BannerDataBean> = arrayListOf()
        imgsUrl.forEach {
            bannerData.add(BannerDataBean(it))
        }

        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions can run past the image count, so the modulo maps them back; with 4
                // images, position 5 gives 5 % 4 + 1 = 2, shown as "2/4".
                val currentPage = (position % banner.getRealCount() + 1)
                tvBannerIndex.text = "$currentPage/${banner.getRealCount()}"
            }
        })

        banner.setBannerData(bannerData)
        banner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // Each model is a BannerDataBean built above; its url is loaded with the default
                // placeholder.
                ImageLoader.loadPlaceholder(this@EstateDetailsActivity, (model as BannerDataBean).url, R.mipmap.common_default_placeholder, view as ImageView)
            }
        })
        banner.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                //预览大图
                ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                    .withSerializable("images", extractUrls(bannerData))
                    .withInt("images_index", position)
                    .navigation()
            }

        })
    }

    /**
     * Copies urls in banner order, so the tapped position indexes the same image; the list is
     * returned as Serializable to fit the router extra.
     */
    private fun extractUrls(data: ArrayList<BannerDataBean>): Serializable {
        val urls: ArrayList<String> = arrayListOf()
        data.forEach {
            urls.add(it.url)
        }
        return urls
    }

    override fun initEvent() {
        // Clicks on these views are routed to onSingleClick.
        setOnClickListener(btnBack, btnTitleCommit, llEstateDetailsInfo, llTips)
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.llTips -> {
                // Fades the strip out and stores the flag, so later openings of this screen start
                // with it hidden.
                llTips.startAnimation(ViewAnimHelper.createFadeAnimation(false, true))
                LoginStore.setClassFlag(EstateDetailsActivity::class.java, true)
            }
            R.id.btnBack -> {
                finish()
            }
            R.id.llEstateDetailsInfo ->{
                showCallDialog()
            }
            R.id.btnTitleCommit -> {
                // Reporting is allowed only when is_collaborate is "1"; a response that has not
                // loaded yet also lands in the toast branch.
                if (detailResponse?.is_collaborate != "1") {
                    ToastUtils.showShort("当前楼盘不可报备")
                } else {
                    // Lat and lng come from the loaded details, as the order screens open this one
                    // with projectId alone.
                    ARouter.getInstance().build("/mod_home/ReportActivity")
                        .withSerializable("bean", detailResponse)
                        .withString("Lat",detailResponse?.lat)
                        .withString("lng",detailResponse?.lng)
                        .navigation()
                }
            }
        }
    }

    private fun showCallDialog() {
        // Nothing happens until the details have loaded, since the phone number comes from them.
        detailResponse?.let {
            val tipsDialog = TipsDialog(this)
            tipsDialog.comfirmText = "拨打电话"
            tipsDialog.content = "是否拨打手机号为 ${it.project_provider_mobile} 的电话?"
            tipsDialog.onComfirmListener = (object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    // The dialog closes first; the call is placed only if CALL_PHONE is granted,
                    // and a denial does nothing.
                    dialog.dismiss()
                    PermissionHelper.requestPermissions(this@EstateDetailsActivity,
                        object : PermissionHelper.PermissionListener {
                            @SuppressLint("MissingPermission")
                            override fun onGranted() {
                                PhoneUtils.call(it.project_provider_mobile.toString())
                            }

                            override fun onDenied() {

                            }

                        }, Manifest.permission.CALL_PHONE)
                }

            })
            tipsDialog.show()
        }
    }

    override fun initData() {
        // Without a projectId extra no load starts, and the screen keeps only the static text set
        // in initView.
        intent.getStringExtra("projectId")?.let {
            viewModel?.loadEstateDetail(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Banner auto-play runs only between onResume and onStop, so it halts while the screen is
        // not visible.
        banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        banner.stopAutoPlay()
    }

}
