package com.mivatro.lib_common.platform.rx

/**
 * The wallet view models' subscriber: a LoadingSubscriber (loading state through LiveBus, error
 * toasts), optionally with the loading message to show.
 */
abstract class BaseSubscriber<T> : LoadingSubscriber<T> {

    constructor() : super()

    constructor(loadingMsg: String) : super(loadingMsg)
}
