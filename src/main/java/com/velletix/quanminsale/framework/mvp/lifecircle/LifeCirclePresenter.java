/*
 * Presenter base that also observes an Android Lifecycle and logs create, pause, resume and
 * destroy events through Logger. The loggable flag starts false, so nothing is logged until
 * enableLogging or configureLogging sets it.
 */
package com.velletix.quanminsale.framework.mvp.lifecircle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.mvp.base.BasePresenter;
import com.velletix.quanminsale.framework.mvp.view.BaseView;
import com.velletix.quanminsale.framework.util.StringUtils;

public abstract class LifeCirclePresenter<V extends BaseView> extends BasePresenter<V> implements LifecycleObserver {

    private String logTag;
    private boolean loggable;

    public LifeCirclePresenter(V view) {
        super(view);
    }

    public void logEvent(String event) {
        if (loggable) {
            // If no tag was configured, "LifeCirclePresenter" is passed to orDefault as the
            // fallback, and a null event goes through nullToEmpty.
            Logger.log(StringUtils.orDefault(logTag, "LifeCirclePresenter"), StringUtils.nullToEmpty(event));
        }
    }

    /**
     * Uses the runtime subclass's simple name as the tag, so each concrete presenter logs under
     * its own name.
     */
    public void enableLogging(boolean loggable){
        configureLogging(loggable, getClass().getSimpleName());
    }

    public void configureLogging(boolean loggable, String logTag) {
        this.loggable = loggable;
        this.logTag = logTag;
    }

    /**
     * These handlers run only after the presenter is added as an observer to a Lifecycle. They log
     * the event name and keep no state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        logEvent("onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        logEvent("onDestroy");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        logEvent("onPause");
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        logEvent("onResume");
    }

}
