/*
 * Chooses, from position and item, which binder class renders that item.
 */
package me.drakeet.multitype

import kotlin.reflect.KClass

interface KClassLinker<T : Any> {

  fun index(position: Int, item: T): KClass<out ItemViewBinder<T, *>>
}
