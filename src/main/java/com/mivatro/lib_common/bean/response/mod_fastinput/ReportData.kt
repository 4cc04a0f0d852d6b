/*
 * Report record of customer, project and time strings, each defaulting to an empty string.
 */
package com.mivatro.lib_common.bean.response.mod_fastinput

data class ReportData(
        val customer_mobile: String = "",
        val customer_name: String = "",
        val house_type: String = "",
        val project_id: String = "",
        val project_name: String = "",
        val report_time: String = ""
)
