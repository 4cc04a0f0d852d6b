package com.mivatro.lib_common.exception

/**
 * token过期，需要刷新token
 */
class ServerErrorException(message: String?, val code: Int) : RuntimeException(message)
