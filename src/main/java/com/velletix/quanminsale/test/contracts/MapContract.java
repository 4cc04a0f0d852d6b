/*
 * Declares the contract between the map screen and its presenter. The view adds building and
 * district markers, centres on a location, reports errors and answers whether a point is visible.
 * The presenter loads data and picks the marker layer from the zoom level.
 */
package com.velletix.quanminsale.test.contracts;

import com.baidu.mapapi.map.Overlay;
import com.velletix.quanminsale.framework.mvp.view.BaseView;
import com.velletix.quanminsale.framework.mvp.lifecircle.LifeCirclePresenter;
import com.velletix.quanminsale.test.data.MapData;

public interface MapContract {

    interface MapView2 extends BaseView{

        /**
         * Returns the added overlay so the caller can keep track of the marker it created.
         */
        Overlay addBuildingMarker(MapData.District.Building building);

        Overlay addDistrictMarker(MapData.District district);

        void showMyLocation(double latitude, double longitude);

        void showError(String errorMsg);

        boolean isInBounds(double latitude, double longitude);
    }

    abstract class MapPresenter extends LifeCirclePresenter<MapView2> {

        public MapPresenter(MapView2 view) {
            super(view);
        }

        public abstract void load();

        /**
         * preZoom is the zoom level the layer choice is based on. MapActivity passes the current
         * zoom when a gesture ends, or 13.2 after a district tap.
         */
        public abstract void onZoomChanged(float preZoom);

        public abstract void loadCity(String cityName);
    }
}
