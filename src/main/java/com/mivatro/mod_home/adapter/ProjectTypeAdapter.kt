/*
 * Renders project type tags. Each tag's text color and background depend on one flag shared by the
 * adapter, highlighted, and on whether the tag text is 垫佣. A 垫佣 tag is always orange with the
 * orange shape. Any other tag is blue with the blue shape when highlighted, and gray with the gray
 * shape when not.
 */
package com.mivatro.mod_home.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.mod_home.R

class ProjectTypeAdapter (layoutResId:Int, datas:List<String>?): BaseQuickAdapter<String, BaseViewHolder>(layoutResId,datas){

    private var highlighted:Boolean =false//是否高亮状态

    /**
     * 设置高亮状态
     */
    fun setHighlighted(highlighted:Boolean){
        // This only stores the flag; tags already on screen change only when they are bound again,
        // so the caller must notify the adapter.
        this.highlighted = highlighted
    }

    /**
     * 绑定项目标签
     */
    override fun convert(helper: BaseViewHolder?, item: String?) {
        bindProjectType(helper,item)
    }

    /**
     * 绑定项目标签
     */
    protected fun bindProjectType(helper: BaseViewHolder?, projectType: String?) {
        // Example: highlighted is false and the tag is 住宅, which gives gray999999 text on the gray
        // preview shape; with highlighted true it gives blue1691BA on the blue shape.
        val color = if (highlighted){
            //高亮状态
            val highlightedColor: Int
            // With the literal on the left, a null projectType simply fails the match and takes
            // the non-垫佣 branch.
            if("垫佣" == projectType){
                highlightedColor = R.color.orangeF19149
            }else{
                highlightedColor = R.color.blue1691BA
            }
            ContextCompat.getColor(mContext,highlightedColor)
        }else{
            val noHighlightedColor: Int
            if("垫佣" == projectType){
                noHighlightedColor = R.color.orangeF19149
            }else{
                noHighlightedColor = R.color.gray999999
            }
            ContextCompat.getColor(mContext,noHighlightedColor)
        }
        // The background is kept as a resource id rather than a resolved drawable, because
        // setBackgroundRes takes the id.
        val background  = if (highlighted){
            //高亮状态
            val highlightedBackground: Int
            if("垫佣" == projectType){
                highlightedBackground = R.drawable.home_estate_details_project_orange_bg_shape
            }else{
                highlightedBackground = R.drawable.home_estate_details_project_blue_bg_shape
            }
            highlightedBackground
        }else{
            val noHighlightedBackground: Int
            if("垫佣" == projectType){
                noHighlightedBackground = R.drawable.home_estate_details_project_orange_bg_shape
            }else{
                noHighlightedBackground = R.drawable.home_estate_preview_projecttype_gray_bg_shape
            }
            noHighlightedBackground
        }
        // Color, text and background are all set on every bind, so a recycled tag never keeps the
        // previous item's style.
        helper?.setTextColor(R.id.tvProjectType,color)
                ?.setText(R.id.tvProjectType,projectType)
                ?.setBackgroundRes(R.id.tvProjectType,background)
    }
}
