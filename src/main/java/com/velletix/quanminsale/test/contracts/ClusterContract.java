/*
 * Declares the contract for a cluster screen: a view that can centre on a location, show district
 * clusters and report errors, and a lifecycle-bound presenter that loads the default city or a
 * named one.
 */
package com.velletix.quanminsale.test.contracts;

import com.velletix.quanminsale.framework.mvp.view.BaseView;
import com.velletix.quanminsale.framework.mvp.lifecircle.LifeCirclePresenter;
import com.velletix.quanminsale.test.data.MapData;

import java.util.List;

public interface ClusterContract {

    interface ClusterView extends BaseView{

        void showLocation(double latitude, double longitude);

        void showClusters(List<MapData.District> clusters);


        void showError(String message);
    }

    abstract class ClusterPresenter extends LifeCirclePresenter<ClusterView> {

        public ClusterPresenter(ClusterView view) {
            super(view);
        }

        public abstract void load();

        /**
         * Loads the given city; load() is the entry point without a city name.
         */
        public abstract void loadCity(String cityName);
    }
}
