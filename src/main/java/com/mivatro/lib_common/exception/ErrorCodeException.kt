package com.mivatro.lib_common.exception

/**
 * 服务器返回的状态码不是成功
 */
class ErrorCodeException(message: String?, val code: Int) : RuntimeException(message)
