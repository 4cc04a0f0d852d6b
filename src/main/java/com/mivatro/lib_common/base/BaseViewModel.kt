package com.mivatro.lib_common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    var liveBus: LiveBus? = null
    protected val disposable = CompositeDisposable()
    protected var isDispose = true

    /**
     * viewModel与view建立连接
     */
    abstract fun onAttached()


    /**
     * Releasing here covers owners that finish without onCancle being called.
     */
    override fun onCleared() {
        super.onCleared()
        onCancle()
    }

    /**
     * view销毁或取消时，释放disposable
     */
    fun onCancle() {
        // isDispose starts true; when it is false, clear() is called on the disposable instead of
        // dispose().
        if (isDispose) {
            disposable.dispose()
        } else {
            disposable.clear()
        }
    }


    fun <T> postEvent(eventKey: String, value: T) {
        liveBus?.postEvent(eventKey, value)
    }
}
