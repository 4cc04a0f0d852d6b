// Plain stand-in for the Baidu trace (Yingyan) SDK's LBSTraceClient (SDK not served; the real one
// needs native libraries, the device's positioning and Baidu's server). It keeps its intervals and
// whether it was asked to trace and gather; with no device or server here, no callback is made
// and queries get no answer.
package com.baidu.trace;

import android.content.Context;

import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {
    private final Context context;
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
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        this.trace = null;
        gathering = false;
    }

    public void startGather(OnTraceListener listener) {
        gathering = trace != null;
    }

    public void stopGather(OnTraceListener listener) {
        gathering = false;
    }

    public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
    }
}
