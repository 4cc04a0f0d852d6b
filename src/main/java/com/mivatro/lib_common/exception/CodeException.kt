package com.mivatro.lib_common.exception

/**
 * 登录信息过期（刷新token失败），需要重新登录
 */
class CodeException(message: String?, val code: Int) : RuntimeException(message)
