package com.mivatro.lib_common.bean.response

/**
 * 返回为list
 */
open class BaseListResponse<T> : BaseResponse<List<T>>()
