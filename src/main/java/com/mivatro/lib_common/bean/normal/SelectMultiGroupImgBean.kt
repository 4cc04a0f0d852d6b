/*
 * Holds a title with a mutable list of image paths, defaulting to one element.
 */
package com.mivatro.lib_common.bean.normal

class SelectMultiGroupImgBean(var title: String, var imgPaths: MutableList<String> = mutableListOf(""))
