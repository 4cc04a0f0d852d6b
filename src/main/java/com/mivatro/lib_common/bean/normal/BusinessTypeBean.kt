/*
 * Pairs an integer type with a list of strings, empty by default.
 */
package com.mivatro.lib_common.bean.normal

class BusinessTypeBean(var type: Int,var dataBean: List<String> = emptyList()){

}
