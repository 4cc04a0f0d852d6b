package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 城市列表：按拼音首字母 a..z 分组
 */
data class CityListResponse(
    var a: List<City>? = null,
    var b: List<City>? = null,
    var c: List<City>? = null,
    var d: List<City>? = null,
    var e: List<City>? = null,
    var f: List<City>? = null,
    var g: List<City>? = null,
    var h: List<City>? = null,
    var i: List<City>? = null,
    var j: List<City>? = null,
    var k: List<City>? = null,
    var l: List<City>? = null,
    var m: List<City>? = null,
    var n: List<City>? = null,
    var o: List<City>? = null,
    var p: List<City>? = null,
    var q: List<City>? = null,
    var r: List<City>? = null,
    var s: List<City>? = null,
    var t: List<City>? = null,
    var u: List<City>? = null,
    var v: List<City>? = null,
    var w: List<City>? = null,
    var x: List<City>? = null,
    var y: List<City>? = null,
    var z: List<City>? = null
) : BaseResponse<CityListResponse>()
