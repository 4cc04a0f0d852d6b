// Plain stand-in for the Baidu trace SDK's TrackPoint (SDK not served): a point of a history track.
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

public class TrackPoint extends Point {
}
