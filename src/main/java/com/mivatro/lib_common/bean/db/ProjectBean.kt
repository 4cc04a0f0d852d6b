/*
 * Room row for map_project, keyed by id, describing a project on the map with coordinates, images,
 * commission details and several string flags. The constructor copies each argument into its field
 * in init, and setUpdateTime lets UpdateTimeListener callers restamp it. Commission data nests as
 * a list of ProjectCommissionArr, each holding a list of CommissionContent. All three classes are
 * Serializable, so a whole project can travel as one object.
 */
package com.mivatro.lib_common.bean.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivatro.lib_common.listener.UpdateTimeListener
import java.io.Serializable

@Entity(tableName = "map_project")
class ProjectBean(
    // 项目id
    id: String,
    // 项目纬度
    lat: String,
    // 项目经度
    lng: String,
    // 项目名称
    name: String,
    // 佣金详情
    project_commission_arr: List<ProjectCommissionArr>,
    // 实景图
    project_imgs: List<String>,
    // 项目类型
    project_type: String,
    // 佣金状态
    show_commission: String?,
    // 佣金归属及说明
    commission_explain: String?,
    // 是否包销
    is_charge: String?,
    // 城市名
    city_name: String?,
    // 当前更新时间戳
    update_time: Long,
    // 是否合作
    is_collaborate: String?,
    // 是否有优惠券
    is_coupon: String?
) : UpdateTimeListener,
    Serializable {
    // 项目id
    @PrimaryKey
    var id = ""

    // 项目纬度
    var lat = ""

    // 项目经度
    var lng = ""

    // 项目名称
    var name = ""

    // 佣金详情
    var project_commission_arr: List<ProjectCommissionArr> = emptyList()

    // 实景图
    var project_imgs: List<String> = emptyList()

    // 项目类型
    var project_type = ""

    // 佣金状态
    var show_commission: String? = ""

    // 佣金归属及说明
    var commission_explain: String? = ""

    // 是否包销
    var is_charge: String? = ""

    // 城市名
    var city_name: String? = ""

    // 是否合作
    var is_collaborate: String? = ""

    // 是否有优惠券
    var is_coupon: String? = ""

    // 当前更新时间
    var update_time: Long = 0

    /**
     * Nullable arguments may pass null here, which replaces the "" defaults.
     */
    init {
        this.id = id
        this.lat = lat
        this.lng = lng
        this.name = name
        this.project_commission_arr = project_commission_arr
        this.project_imgs = project_imgs
        this.project_type = project_type
        this.show_commission = show_commission
        this.commission_explain = commission_explain
        this.is_charge = is_charge
        this.city_name = city_name
        this.update_time = update_time
        this.is_collaborate = is_collaborate
        this.is_coupon = is_coupon
    }

    // 设置更新时间
    override fun setUpdateTime(time: Long) {
        this.update_time = time
    }

    /**
     * Being inner, each instance holds a reference to its outer ProjectBean, so it can only be
     * created from a ProjectBean, and serializing it also serializes that outer bean.
     */
    inner class ProjectCommissionArr : Serializable {
        // 佣金详情
        var commission_content: List<CommissionContent> = emptyList()

        // 项目类型
        var project_type = ""

        // 佣金类型
        var commission_type = ""

        // 佣金说明文字
        var commission_text = ""
    }

    /**
     * The before_ fields describe the viewing target and the after_ fields the deal target; only
     * the viewing side has a Boolean cash flag.
     */
    inner class CommissionContent : Serializable {
        // 标题
        var title = ""

        // 带看业绩目标量
        var before_num = ""

        // 带看业绩目标类型
        var before_num_type = ""

        // 带看业绩现金
        var before_cash_prize = ""

        // 带看业绩是否是现金
        var before_cash_status = false

        // 成交业绩目标量
        var after_num = ""

        // 成交业绩目标类型
        var after_num_type = ""

        // 成交业绩现金
        var after_cash_prize = ""
    }
}
