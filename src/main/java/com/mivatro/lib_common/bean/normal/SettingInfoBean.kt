/*
 * Holds one setting row's texts and call flag, with value equality and copy() from data class.
 */
package com.mivatro.lib_common.bean.normal

data class SettingInfoBean(var title: String, var content1: String,
                           var isCanCall: Boolean = false,
                           var content2: String = "", var changeText: String = "")
