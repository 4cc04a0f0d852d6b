/*
 * Pairs a month string with an Int page number for paged queries.
 */
package com.mivatro.lib_common.bean.request

class ProfirDetailsRequest(
    var month: String,
    var page: Int
)
