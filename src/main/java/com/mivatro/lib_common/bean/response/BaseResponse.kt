/*
 * Holds a state code and message plus typed data; both status flags are false while state is null.
 */
package com.mivatro.lib_common.bean.response

/**
 * 基本返回结果解析实体
 */
open class BaseResponse<T> {
    var state: State? = null
    var data: T? = null

    val isStatusOk: Boolean get() = state?.run {
        code == 10200
    } ?: false

    val isTokenExpire: Boolean get() = state?.run {
        code == 10401
    } ?: false

    class State {
        var code: Int = 0
        var msg: String = ""
    }
}
