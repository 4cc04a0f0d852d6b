package com.mivatro.lib_common.exception

/**
 * 图片上传失败
 */
class PlainException : RuntimeException()
