package com.mivatro.lib_common.base

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmFragment<T: BaseViewModel> : BaseFragment() {
    protected var viewModel: T? = null
        private set
    private var liveBus: LiveBus? = null
    private val eventKeys = arrayListOf<Any>()

    override fun initViewModel() {
        // Made first so that the ViewModel below receives a non-null bus; one bus per fragment,
        // so its view model's posts reach this fragment's observers only.
        liveBus = liveBus ?: LiveBus()
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val types = type.actualTypeArguments
            if (types.isNotEmpty()) {
                viewModel = ViewModelProviders.of(this).get(types[0]  as Class<T>)
                dataObserver()
                viewModel?.onAttached()
                viewModel?.liveBus = liveBus
            }
        }
    }

    abstract fun dataObserver()

    /**
     * 注册一个被观察者
     */
    protected fun <T> observeEvent(eventKey: Any, tClass: Class<T>): MutableLiveData<T> = observeEvent(eventKey, null, tClass)

    /**
     * observeEvent may run before initViewModel, so liveBus is made here as well if it is still
     * unset.
     */
    protected fun <T> observeEvent(eventKey: Any, eventGroup: String?, tClass: Class<T>): MutableLiveData<T> {
        // With no group the key is used as is; otherwise the group is appended, e.g. "login" + "A"
        // gives "loginA".
        val realEventKey = if (TextUtils.isEmpty(eventGroup)) eventKey as String else "$eventKey$eventGroup"
        eventKeys.add(realEventKey)
        if (liveBus == null) {
            liveBus = LiveBus()
        }
        return liveBus?.subscribe(eventKey, eventGroup, tClass)!!
    }

    /**
     * Each key recorded by observeEvent is unregistered, so bus observers do not outlive this
     * fragment's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (eventKeys.size > 0) {
            eventKeys.forEach {
                liveBus?.unregister(it)
            }
        }
    }
}
