/*
 * Wraps a synchronous Room lookup of a city's map update rows in a Flowable that emits the list
 * once and then completes; the query runs again on each subscription.
 */
package com.mivatro.lib_common.platform.room

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe

import com.mivatro.lib_common.bean.db.MapUpDateBean
import com.mivatro.lib_common.platform.rx.RxTransformers

/**
 * 地图更新数据库查询
 */
object MapUpdateRepository {

    fun queryMapUpdates(cityName: String): Flowable<List<MapUpDateBean>> {
        return Flowable.create( FlowableOnSubscribe<List<MapUpDateBean>> { e ->
            e.onNext(AppDatabaseManager.database.mapUpdateDao().getByCityName(cityName))
            e.onComplete()
        } , BackpressureStrategy.ERROR
        ).compose(RxTransformers.schedulers())
    }

}
