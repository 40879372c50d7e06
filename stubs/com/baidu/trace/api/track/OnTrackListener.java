/* Stand-in for the Baidu Trace SDK's OnTrackListener: answers of track requests; does nothing unless overridden. */
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
