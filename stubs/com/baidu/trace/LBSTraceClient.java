// Plain stand-in for the Baidu trace (Yingyan) SDK's LBSTraceClient (SDK not served; the real one
// needs native libraries, the device's positioning and Baidu's server). It keeps its intervals and
// whether it was asked to trace and gather, and answers each call's callback on the main looper as
// the service does (status 0). While it gathers, it keeps the device's position (the location
// stand-in's fix) under the trace's entity name, at once and then every gather interval, in this
// process, as the service keeps them; queryEntityList answers the asked entities that have a point
// within the filter's active time with their latest one, queryHistoryTrack an entity's points between
// the asked start and end times (seconds).
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    /** The service's points: entity name -> its gathered points, oldest first. */
    private static final Map<String, List<TrackPoint>> TRACKS = new HashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherInterval;
    private int packInterval;
    private Trace trace;
    private boolean gathering;

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    public boolean setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
        return true;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        this.trace = trace;
        handler.post(() -> listener.onStartTraceCallback(0, "成功"));
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        this.trace = null;
        gathering = false;
        handler.post(() -> listener.onStopTraceCallback(0, "成功"));
    }

    public void startGather(OnTraceListener listener) {
        gathering = trace != null;
        if (!gathering) return;
        handler.removeCallbacks(gather);
        handler.post(gather);
        handler.post(() -> listener.onStartGatherCallback(0, "成功"));
    }

    public void stopGather(OnTraceListener listener) {
        gathering = false;
        handler.removeCallbacks(gather);
        handler.post(() -> listener.onStopGatherCallback(0, "成功"));
    }

    /** Keeps the device's position now, then again after the gather interval, while gathering. */
    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (!gathering || trace == null) return;
            BDLocation fix = new LocationClient(context).getLastKnownLocation();
            if (fix != null) {
                TrackPoint p = new TrackPoint();
                p.setLocation(new LatLng(fix.getLatitude(), fix.getLongitude()));
                p.setLocTime(System.currentTimeMillis() / 1000);
                synchronized (TRACKS) {
                    TRACKS.computeIfAbsent(trace.getEntityName(), k -> new ArrayList<>()).add(p);
                }
            }
            handler.postDelayed(this, Math.max(1, gatherInterval) * 1000L);
        }
    };

    public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
        List<EntityInfo> entities = new ArrayList<>();
        long since = System.currentTimeMillis() / 1000 - request.getFilterCondition().getActiveTime();
        synchronized (TRACKS) {
            for (String name : request.getFilterCondition().getEntityNames()) {
                List<TrackPoint> points = TRACKS.get(name);
                TrackPoint last = points == null ? null : points.get(points.size() - 1);
                if (last == null || last.getLocTime() < since) continue;
                LatestLocation latest = new LatestLocation();
                latest.setLocation(last.getLocation());
                latest.setLocTime(last.getLocTime());
                EntityInfo entity = new EntityInfo();
                entity.setEntityName(name);
                entity.setLatestLocation(latest);
                entities.add(entity);
            }
        }
        EntityListResponse response = new EntityListResponse();
        response.setEntities(entities);
        handler.post(() -> listener.onEntityListCallback(response));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        List<TrackPoint> points = new ArrayList<>();
        synchronized (TRACKS) {
            for (TrackPoint p : TRACKS.getOrDefault(request.getEntityName(), new ArrayList<>())) {
                if (p.getLocTime() >= request.getStartTime() && p.getLocTime() <= request.getEndTime()) points.add(p);
            }
        }
        HistoryTrackResponse response = new HistoryTrackResponse();
        response.setTrackPoints(points);
        if (!points.isEmpty()) {
            response.setStartPoint(points.get(0));
            response.setEndPoint(points.get(points.size() - 1));
        }
        handler.post(() -> listener.onHistoryTrackCallback(response));
    }
}
