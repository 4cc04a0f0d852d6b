/*
 * Fragment base that calls lazyLoad once, at the first moment the fragment is both visible to the
 * user and past view creation. The visibility hint can arrive before or after the view exists, so
 * both onActivityCreated and setUserVisibleHint check for it. dataLoaded then stops any second
 * load.
 */
package com.velletix.quanminsale.framework.base;

import android.os.Bundle;
import android.view.View;

/**
 * Description   懒加载框架Fragment
 *
 */

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && viewCreated && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    /**
     * 懒加载的数据
     */
    protected abstract void lazyLoad();
}
