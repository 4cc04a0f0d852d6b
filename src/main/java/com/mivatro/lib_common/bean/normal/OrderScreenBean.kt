/*
 * Holds a title and content string pair with no defaults.
 */
package com.mivatro.lib_common.bean.normal

class OrderScreenBean(var title:String,var content:String)
