/*
 * Holds a title and content text pair, both empty by default.
 */
package com.mivatro.lib_common.bean.normal

class EstateLibDetailBean(var title:String = "", var content:String = "")
