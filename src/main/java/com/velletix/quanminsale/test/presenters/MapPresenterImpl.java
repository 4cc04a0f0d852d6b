/*
 * Loads a city's building and district data and decides which of the two marker layers the cluster
 * manager shows. loadCity resolves the city, centres the map and fetches buildings first. It then
 * fetches districts with the building request's district list. Both lists are registered in
 * clusterManager under their own type keys. Showing districts at DEFAULT_ZOOM ends the sequence.
 * Every path that started the loading indicator hides it, on error as well as on success.
 */
package com.velletix.quanminsale.test.presenters;

import com.baidu.mapapi.map.Overlay;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.test.service.MapService;
import com.velletix.quanminsale.test.data.MapData;
import com.velletix.quanminsale.test.cluster.ClusterItem;
import com.velletix.quanminsale.test.cluster.ClusterManager;
import com.velletix.quanminsale.test.cluster.ClusterRenderer;
import com.velletix.quanminsale.test.contracts.MapContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapPresenterImpl extends MapContract.MapPresenter {
    public static final int MAX_ZOOM = 20;
    public static final int MIN_ZOOM = 10;
    public static final int DEFAULT_ZOOM = 13;
    /**
     * Layer threshold: a zoom at or below 13 shows districts, above it shows buildings.
     * DEFAULT_ZOOM equals it, so the first view is the district layer.
     */
    public static final int CLUSTER_ZOOM = 13;

    private ClusterManager clusterManager;
    private static final int TYPE_DISTRICT = 1;
    private static final int TYPE_BUILDING = 2;
    private List<MapData.District> districts;
    private List<MapData.District.Building> buildings;
    private HashMap<String, Overlay>overlays = new HashMap<>();

    public MapPresenterImpl(MapContract.MapView2 view) {
        super(view);
        initClusterManager();
    }

    /**
     * The districts argument is the list returned by the building request, passed on together with
     * the city name. The loaded result replaces the districts field.
     */
    private void loadDistricts(String cityName, List<MapData.District> districts) {
        MapService mapService = (MapService) getModel("map");
        ResultCallback resultCallback = new ResultCallback() {
            // Not an override; it is reached through onSuccess, which casts the untyped result to
            // a raw List.
            public void onDistrictsLoaded(List<MapData.District> districts) {
                MapPresenterImpl.this.districts = districts;
                clusterManager.setItems(TYPE_DISTRICT, districts);
                // DEFAULT_ZOOM is at or below CLUSTER_ZOOM, so this shows the district layer after
                // the items are set.
                onZoomChanged(DEFAULT_ZOOM);
                view.hideLoading();
            }

            @Override
            public void onError(String errorMessage) {
                view.showError(errorMessage);
                view.hideLoading();
            }

            @Override
            public void onSuccess(Object result) {
                onDistrictsLoaded((List) result);
            }

        };
        mapService.getDistricts(cityName, districts,resultCallback);
    }

    private void initClusterManager() {
        // The renderer maps each type key to the matching view marker method. The instanceof guard
        // returns null when an item does not match its type, for example a Building registered
        // under TYPE_DISTRICT.
        clusterManager = ClusterManager.create(new ClusterRenderer() {
            @Override
            public Overlay createOverlay(int type, ClusterItem item) {
                switch (type) {
                    case TYPE_DISTRICT:
                        if (item instanceof MapData.District) {
                            return view.addDistrictMarker((MapData.District) item);
                        }
                        break;
                    case TYPE_BUILDING:
                        if (item instanceof MapData.District.Building) {
                            return view.addBuildingMarker((MapData.District.Building) item);
                        }
                        break;
                }
                return null;
            }

            @Override
            public boolean isVisible(ClusterItem item) {
                // Location must be a two-element array read as [latitude, longitude]. Null or
                // other lengths count as not visible.
                if (item != null && item.getLocation() != null && item.getLocation().length == 2) {
                    return view.isInBounds(item.getLocation()[0], item.getLocation()[1]);
                }
                return false;
            }
        });
    }

    @Override
    public void load() {
        loadCity(null);
    }

    @Override
    public void onZoomChanged(float preZoom) {
        // For example, a zoom of 13 shows districts, while 13.2 (a district tap) shows buildings.
        if (preZoom <= CLUSTER_ZOOM) {
            clusterManager.show(TYPE_DISTRICT);
        } else {
            clusterManager.show(TYPE_BUILDING);
        }
    }

    @Override
    protected void registerModels(Map map) {
        map.put("map", new MapService());
    }
    @Override
    public void loadCity(String cityName) {
        view.showLoading();
        LocationManager locationManager = LocationManager.getInstance();
        // A null city falls back to the located city. If location is not yet known, null is passed
        // on to the area query.
        if (cityName == null && locationManager.isLocated()) {
            cityName = locationManager.getCityName();
        }
        // A final copy is needed so the nested building callback can hand the resolved name to
        // loadDistricts.
        final String city = cityName;
        locationManager.queryCityArea(cityName, new LocationManager.LocationCallback() {
            @Override
            public void onResult(CityArea cityArea) {
                // A region id is required because the building request is keyed by it. A null area
                // or empty id ends the load with an error instead.
                if (cityArea != null && !StringUtils.isEmpty(cityArea.getRegion_id())) {
                    view.showMyLocation(StringUtils.toDouble(cityArea.getLat()), StringUtils.toDouble(cityArea.getLng()));
                    MapService mapService = (MapService) getModel("map");
                    mapService.getBuildings(cityArea.getRegion_id(), new ResultCallback() {
                        public void onBuildingsLoaded(List<MapData.District> districts) {
                            // A null result becomes an empty list, so the flatten loop and the
                            // district request still run.
                            if (districts == null) {
                                districts = new ArrayList<>();
                            }
                            buildings = new ArrayList<>();
                            // Flattens every district's buildings into one list, skipping
                            // districts whose building list is null.
                            for (int i = 0; i < districts.size(); i++) {
                                List<MapData.District.Building> list = districts.get(i).getBuildings();
                                if (list != null) {
                                    buildings.addAll(list);
                                }
                            }
                            clusterManager.setItems(TYPE_BUILDING, buildings);
                            // The loading indicator stays up here; it is hidden only once
                            // districts load or fail.
                            loadDistricts(city, districts);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            view.hideLoading();
                            view.showError(errorMessage);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            onBuildingsLoaded((List) result);
                        }
                    });
                } else {
                    view.hideLoading();
                    view.showError("获取城市信息失败！");
                }
            }
        });
    }
}
