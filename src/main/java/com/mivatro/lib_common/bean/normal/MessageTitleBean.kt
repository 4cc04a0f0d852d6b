/*
 * Holds a title, a type string and a count starting at zero.
 */
package com.mivatro.lib_common.bean.normal

class MessageTitleBean( var title:String,var type:String,var count:Int = 0)
