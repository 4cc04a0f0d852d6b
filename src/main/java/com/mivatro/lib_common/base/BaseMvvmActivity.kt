/*
 * Creates the view model from the first generic argument of the activity's superclass, registers
 * observers, then attaches the model and hands it the activity's liveBus. A back press that
 * finishes the activity releases the model's disposables.
 */
package com.mivatro.lib_common.base

import android.view.View
import androidx.lifecycle.ViewModelProviders
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmActivity<T: BaseViewModel> : BaseActivity(), View.OnClickListener {

    var viewModel: T? = null
        protected set

    override fun initViewModel() {
        val type = javaClass.genericSuperclass
        // Only a direct subclass that names a concrete class, such as
        // BaseMvvmActivity<MyViewModel>, passes these checks; otherwise viewModel stays null.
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

    override fun onBackPressed() {
        super.onBackPressed()
        if (isFinishing) viewModel?.onCancle()
    }
    /**
     * 数据监听
     */
    abstract fun dataObserver()
}
