// Plain stand-in for the Baidu map SDK's marker Animation (SDK not served): keeps its settings.
package com.baidu.mapapi.animation;

public abstract class Animation {
    long duration;
    int repeatCount;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
