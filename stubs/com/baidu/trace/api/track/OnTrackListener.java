// Plain stand-in for the Baidu trace SDK's OnTrackListener (SDK not served).
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
