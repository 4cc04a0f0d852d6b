/*
 * Holds one option's text and whether it is checked, unchecked by default.
 */
package com.mivatro.lib_common.bean.normal

data class MulitPickBean(var content:String,var isCheck:Boolean = false)
