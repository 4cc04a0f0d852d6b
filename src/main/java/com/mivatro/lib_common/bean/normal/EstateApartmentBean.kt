/*
 * Holds an image URL, text and integer amount for one apartment layout item; the init block
 * overwrites each field's default with the constructor argument.
 */
package com.mivatro.lib_common.bean.normal

/**
 * 楼盘户型item
 */
class EstateApartmentBean(imgUrl:String,content:String,money:Int){
    private var imgUrl: String = ""
    private var content: String = ""
    private var money: Int = 150

    init {
        this.imgUrl = imgUrl
        this.content = content
        this.money = money
    }
}
