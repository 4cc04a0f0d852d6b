// Plain stand-in for the Baidu trace SDK's HistoryTrackResponse (SDK not served).
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

import java.util.List;

public class HistoryTrackResponse {
    private List<TrackPoint> trackPoints;
    private Point startPoint;
    private Point endPoint;

    public List<TrackPoint> getTrackPoints() { return trackPoints; }

    public void setTrackPoints(List<TrackPoint> trackPoints) { this.trackPoints = trackPoints; }

    public Point getStartPoint() { return startPoint; }

    public void setStartPoint(Point startPoint) { this.startPoint = startPoint; }

    public Point getEndPoint() { return endPoint; }

    public void setEndPoint(Point endPoint) { this.endPoint = endPoint; }
}
