/*
 * Holds one mutable string key and its string value.
 */
package com.mivatro.lib_common.bean.normal

class KeyValueBean( var key:String, var value:String)
